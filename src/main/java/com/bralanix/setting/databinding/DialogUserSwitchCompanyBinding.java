/*
 * Declares the typed view holder for the dialog_user_switch_company layout, exposing its
 * RecyclerView and a confirm TextView as final fields. The layout has no variables, so this class
 * only gives typed access to those views. Static factories inflate the layout or bind an existing
 * root through ViewDataBinding with the default binding component.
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
 * Typed handle to the views of R.layout.dialog_user_switch_company. The subclass does the binding.
 */
public abstract class DialogUserSwitchCompanyBinding extends ViewDataBinding {
  /**
   * Taken from the view with id recycler_view when the concrete binding maps the tree.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Taken from the view with id tv_confirm.
   */
  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Argument order must match the subclass call: the list first, then the confirm text.
   */
  protected DialogUserSwitchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
  }

  /**
   * With attachToRoot false, root only lends layout params, and the view is not added to it.
   */
  @NonNull
  public static DialogUserSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogUserSwitchCompanyBinding>inflateInternal(inflater, R.layout.dialog_user_switch_company, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUserSwitchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogUserSwitchCompanyBinding>inflateInternal(inflater, R.layout.dialog_user_switch_company, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated dialog_user_switch_company layout.
   */
  @NonNull
  public static DialogUserSwitchCompanyBinding bind(@NonNull View view) {
    return (DialogUserSwitchCompanyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_user_switch_company);
  }

}
