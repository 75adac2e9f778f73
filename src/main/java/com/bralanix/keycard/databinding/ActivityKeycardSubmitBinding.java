/*
 * Gives typed access to the submit result layout: the toolbar, the description and the go button.
 * It has inflate and bind factories and a root getter narrowed to LinearLayout. It declares no
 * model variable, so callers set texts and listeners on the fields directly.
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
 * Typed handle to the views of R.layout.activity_keycard_submit. The subclass does the binding.
 */
public abstract class ActivityKeycardSubmitBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.TextView tvDes;

  @NonNull
  public final android.widget.TextView tvGo;

  /**
   * Fields are filled once here, in argument order. tvDes and tvGo are both TextViews and would
   * swap without error if passed the wrong way round.
   */
  protected ActivityKeycardSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.TextView tvDes, android.widget.TextView tvGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.tvDes = tvDes;
    this.tvGo = tvGo;
  }

  @NonNull
  public static ActivityKeycardSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout params.
    return ViewDataBinding.<ActivityKeycardSubmitBinding>inflateInternal(inflater, R.layout.activity_keycard_submit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeycardSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return ViewDataBinding.<ActivityKeycardSubmitBinding>inflateInternal(inflater, R.layout.activity_keycard_submit, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeycardSubmitBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_keycard_submit layout; its layout tag is
    // checked against this id.
    return (ActivityKeycardSubmitBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_keycard_submit);
  }

  /**
   * The cast holds only while the layout's outermost view is a LinearLayout; any other root type
   * would make this throw ClassCastException.
   */
  @NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return (android.widget.LinearLayout) super.getRoot();
  }

}
