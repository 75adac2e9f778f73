/*
 * Abstract base that gives typed access to the company list layout's two views and its
 * CompanyListSettingViewModel variable; the static inflate and bind methods create the concrete
 * binding through the library, and the subclass stores the variable and pushes it into the views.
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
 * Typed handle to the views of R.layout.activity_company_list_setting and to its variables. The subclass does the binding.
 */
public abstract class ActivityCompanyListSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView addToCompany;

  /**
   * Set only through setViewModel in the subclass, and null until a view model is given.
   */
  @Nullable
  protected com.bralanix.setting.compaylist.CompanyListSettingViewModel mViewModel;

  /**
   * Takes the views the subclass already found; _localFieldCount is the number of observable slots
   * the subclass watches.
   */
  protected ActivityCompanyListSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView addToCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.addToCompany = addToCompany;
  }

  /**
   * root supplies the parent for layout parameters and, when attachToRoot is true, also receives
   * the inflated view.
   */
  @NonNull
  public static ActivityCompanyListSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCompanyListSettingBinding>inflateInternal(inflater, R.layout.activity_company_list_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyListSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCompanyListSettingBinding>inflateInternal(inflater, R.layout.activity_company_list_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root inflated from activity_company_list_setting; a view whose layout tag
   * names another layout makes the mapper throw.
   */
  @NonNull
  public static ActivityCompanyListSettingBinding bind(@NonNull View view) {
    return (ActivityCompanyListSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_company_list_setting);
  }

  @Nullable
  public com.bralanix.setting.compaylist.CompanyListSettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.setting.compaylist.CompanyListSettingViewModel viewModel);

}
