/*
 * Gives typed access to the help text view of the company list header layout and holds the list's
 * view model for it. The static inflate and bind methods resolve the layout through the default
 * binding component and return the concrete subclass. That subclass implements setViewModel, which
 * stores the value and schedules a rebind, while getViewModel only reads back the field that
 * setter writes.
 */
package com.bralanix.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.R;

/**
 * Typed handle to the view of R.layout.adapter_company_header_view (the list's help link) and to the list's view model.
 */
public abstract class AdapterCompanyHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvHelp;

  @Nullable
  protected com.bralanix.company.list.CompanyListViewModel mViewModel;

  /**
   * tvHelp is assigned once here and never reassigned, so it stays the same view for the whole
   * life of this binding.
   */
  protected AdapterCompanyHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHelp = tvHelp;
  }

  @NonNull
  public static AdapterCompanyHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterCompanyHeaderViewBinding>inflateInternal(inflater, R.layout.adapter_company_header_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout params are not applied.
    return ViewDataBinding.<AdapterCompanyHeaderViewBinding>inflateInternal(inflater, R.layout.adapter_company_header_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyHeaderViewBinding bind(@NonNull View view) {
    return (AdapterCompanyHeaderViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_company_header_view);
  }

  @Nullable
  public com.bralanix.company.list.CompanyListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.company.list.CompanyListViewModel viewModel);

}
