/*
 * Declares the typed view holder for the dialog_user_removed_company layout. It exposes a content
 * TextView, a support TextView and a confirm TextView as final fields. The layout has no
 * variables, so this class only gives typed access to those views. Static factories inflate the
 * layout or bind an existing root through ViewDataBinding with the default binding component.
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
 * Typed handle to the views of R.layout.dialog_user_removed_company. The subclass does the binding.
 */
public abstract class DialogUserRemovedCompanyBinding extends ViewDataBinding {
  /**
   * Taken from the view with id tv_content when the concrete binding maps the tree.
   */
  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * Taken from the view with id tv_get_support.
   */
  @NonNull
  public final android.widget.TextView tvGetSupport;

  /**
   * Taken from the view with id tv_confirm.
   */
  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Argument order must match the subclass call: content, support, then confirm.
   */
  protected DialogUserRemovedCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.TextView tvGetSupport, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvGetSupport = tvGetSupport;
    this.tvConfirm = tvConfirm;
  }

  /**
   * With attachToRoot false, root only lends layout params, and the view is not added to it.
   */
  @NonNull
  public static DialogUserRemovedCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogUserRemovedCompanyBinding>inflateInternal(inflater, R.layout.dialog_user_removed_company, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUserRemovedCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogUserRemovedCompanyBinding>inflateInternal(inflater, R.layout.dialog_user_removed_company, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated dialog_user_removed_company layout.
   */
  @NonNull
  public static DialogUserRemovedCompanyBinding bind(@NonNull View view) {
    return (DialogUserRemovedCompanyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_user_removed_company);
  }

}
