/*
 * An abstract base for the face authentication intro screen. It exposes the toolbar, the title
 * text and the start button text view. It provides inflate and bind factories over the layout and
 * narrows getRoot to the LinearLayout at its root. No variables are declared, so screen code sets
 * text and click handling on these fields itself.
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
 * Typed handle to the views of R.layout.key_card_activity_face_authentication. The subclass does the binding.
 */
public abstract class KeyCardActivityFaceAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvStart;

  /**
   * The subclass hands over the three views it found by id, in slot order.
   */
  protected KeyCardActivityFaceAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.TextView tvTitle, android.widget.TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.tvStart = tvStart;
  }

  @NonNull
  public static KeyCardActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root. The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<KeyCardActivityFaceAuthenticationBinding>inflateInternal(inflater, R.layout.key_card_activity_face_authentication, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardActivityFaceAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // A variant with no parent and no attaching. The caller decides where the view goes.
    return ViewDataBinding.<KeyCardActivityFaceAuthenticationBinding>inflateInternal(inflater, R.layout.key_card_activity_face_authentication, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardActivityFaceAuthenticationBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return (KeyCardActivityFaceAuthenticationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.key_card_activity_face_authentication);
  }

  @NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    // The cast relies on the layout's root element being a LinearLayout, so callers can use its
    // layout methods without casting.
    return (android.widget.LinearLayout) super.getRoot();
  }

}
