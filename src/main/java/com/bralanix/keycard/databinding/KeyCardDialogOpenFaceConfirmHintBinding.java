/*
 * An abstract base for the face unlock hint dialog, exposing the content text and the confirm
 * button text view of R.layout.keycard_m. Its static inflate and bind factories create or wrap
 * that layout with the default binding component. No variables are declared, so dialog code writes
 * the text and click handling itself.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.keycard_m. The subclass does the binding.
 */
public abstract class KeyCardDialogOpenFaceConfirmHintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Takes the two views that the subclass already looked up by id.
   */
  protected KeyCardDialogOpenFaceConfirmHintBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static KeyCardDialogOpenFaceConfirmHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root acts as the inflation parent. It receives the view only when attachToRoot is true.
    return ViewDataBinding.<KeyCardDialogOpenFaceConfirmHintBinding>inflateInternal(inflater, R.layout.keycard_m, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardDialogOpenFaceConfirmHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view, as a dialog does when it sets its own content.
    return ViewDataBinding.<KeyCardDialogOpenFaceConfirmHintBinding>inflateInternal(inflater, R.layout.keycard_m, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardDialogOpenFaceConfirmHintBinding bind(@NonNull View view) {
    // The view passed in must come from the same layout the cast assumes.
    return (KeyCardDialogOpenFaceConfirmHintBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.keycard_m);
  }

}
