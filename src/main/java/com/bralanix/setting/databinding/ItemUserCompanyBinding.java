/*
 * Gives typed access to the four views of a company row: its LinearLayout container, the company
 * name and code text views, and a check image. It declares no variables, so whatever appears in
 * these views must be set by the caller through the fields. Instances come from the inflate
 * overloads or from bind on a view inflated from item_user_company, each using the default
 * DataBindingComponent.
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
 * Typed handle to the views of R.layout.item_user_company. The subclass does the binding.
 */
public abstract class ItemUserCompanyBinding extends ViewDataBinding {
  /**
   * The root view itself, not a child found by id.
   */
  @NonNull
  public final android.widget.LinearLayout layoutCompany;

  @NonNull
  public final android.widget.TextView tvCompanyName;

  @NonNull
  public final android.widget.TextView tvCompanyCode;

  @NonNull
  public final android.widget.ImageView ivCheck;

  protected ItemUserCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutCompany, android.widget.TextView tvCompanyName, android.widget.TextView tvCompanyCode, android.widget.ImageView ivCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCompany = layoutCompany;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyCode = tvCompanyCode;
    this.ivCheck = ivCheck;
  }

  @NonNull
  public static ItemUserCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // view.
    return ViewDataBinding.<ItemUserCompanyBinding>inflateInternal(inflater, R.layout.item_user_company, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemUserCompanyBinding>inflateInternal(inflater, R.layout.item_user_company, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserCompanyBinding bind(@NonNull View view) {
    return (ItemUserCompanyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_user_company);
  }

}
