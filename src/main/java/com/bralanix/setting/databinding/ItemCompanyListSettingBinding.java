/*
 * Declares the typed view holder for the item_company_list_setting row layout. It exposes the
 * company name TextView, a selection TextView and a separator view, plus a nullable item variable
 * of type UserCompany. Static factories inflate the row or bind an existing root through
 * ViewDataBinding. The concrete subclass implements setItem, which stores into the protected field
 * that getItem reads.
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
 * Typed handle to the views of R.layout.item_company_list_setting and to its variables. The subclass does the binding.
 */
public abstract class ItemCompanyListSettingBinding extends ViewDataBinding {
  /**
   * Filled with the company name in each binding pass.
   */
  @NonNull
  public final android.widget.TextView tvCompanyName;

  /**
   * Visible only when the item reports it is selected; otherwise INVISIBLE.
   */
  @NonNull
  public final android.widget.TextView tvSelected;

  /**
   * Exposed for the caller; no binding pass in this package writes it.
   */
  @NonNull
  public final android.view.View viewLine;

  /**
   * Null until setItem, or setVariable with BR.item, assigns it.
   */
  @Nullable
  protected com.bralanix.appkit.model.UserCompany mItem;

  /**
   * Argument order must match the subclass call: name, selected mark, line.
   */
  protected ItemCompanyListSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCompanyName, android.widget.TextView tvSelected, android.view.View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCompanyName = tvCompanyName;
    this.tvSelected = tvSelected;
    this.viewLine = viewLine;
  }

  /**
   * With attachToRoot false, root only lends layout params, and the row is not added to it.
   */
  @NonNull
  public static ItemCompanyListSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemCompanyListSettingBinding>inflateInternal(inflater, R.layout.item_company_list_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCompanyListSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemCompanyListSettingBinding>inflateInternal(inflater, R.layout.item_company_list_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated item_company_list_setting layout.
   */
  @NonNull
  public static ItemCompanyListSettingBinding bind(@NonNull View view) {
    return (ItemCompanyListSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_company_list_setting);
  }

  /**
   * Returns the last company set, or null if none has been set.
   */
  @Nullable
  public com.bralanix.appkit.model.UserCompany getItem() {
    return mItem;
  }

  /**
   * Implementations must write mItem so that getItem and the binding pass see it.
   */
  public abstract void setItem(@Nullable com.bralanix.appkit.model.UserCompany item);

}
