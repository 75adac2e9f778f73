/*
 * Declares the typed view holder for the dialog_switch_company_confirm layout, exposing its cancel
 * and confirm TextViews as final fields. The layout has no variables, so the class only gives
 * typed access to views. Static factories inflate the layout or bind an existing root through
 * ViewDataBinding with the default binding component.
 */
package com.bralanix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Typed handle to the views of R.layout.dialog_switch_company_confirm. The subclass does the binding.
 */
public abstract class DialogSwitchCompanyConfirmBinding extends ViewDataBinding {
  /**
   * Taken from the view with id tv_cancel when the concrete binding maps the tree.
   */
  @NonNull
  public final android.widget.TextView tvCancel;

  /**
   * Taken from the view with id tv_confirm.
   */
  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Argument order must match the subclass call: cancel first, then confirm.
   */
  protected DialogSwitchCompanyConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCancel, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; otherwise root only lends layout
   * params.
   */
  @NonNull
  public static DialogSwitchCompanyConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogSwitchCompanyConfirmBinding>inflateInternal(inflater, R.layout.dialog_switch_company_confirm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params.
   */
  @NonNull
  public static DialogSwitchCompanyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogSwitchCompanyConfirmBinding>inflateInternal(inflater, R.layout.dialog_switch_company_confirm, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses an inflated view, which must be the root of this layout for the cast to hold.
   */
  @NonNull
  public static DialogSwitchCompanyConfirmBinding bind(@NonNull View view) {
    return (DialogSwitchCompanyConfirmBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_switch_company_confirm);
  }

}
