/*
 * Base type for the company list layout binding. It exposes the paged recycler view and the
 * empty-text view as final fields and keeps the CompanyListViewModel that the subclass binds from.
 * It also offers static inflate and bind entry points through the default binding component.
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
 * Typed handle to the views of R.layout.activity_company_list and to its view model. The subclass does the binding.
 */
public abstract class ActivityCompanyListBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * Set through setViewModel and may be null, in which case the subclass binds null values to the
   * views.
   */
  @Nullable
  protected com.bralanix.company.list.CompanyListViewModel mViewModel;

  /**
   * The two views arrive already cast by the subclass from bindings slots 1 and 2.
   */
  protected ActivityCompanyListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityCompanyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCompanyListBinding>inflateInternal(inflater, R.layout.activity_company_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCompanyListBinding>inflateInternal(inflater, R.layout.activity_company_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyListBinding bind(@NonNull View view) {
    return (ActivityCompanyListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_company_list);
  }

  @Nullable
  public com.bralanix.company.list.CompanyListViewModel getViewModel() {
    // Returns the field as last set, possibly null.
    return mViewModel;
  }

  /**
   * The implementation stores the model in mViewModel, marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable com.bralanix.company.list.CompanyListViewModel viewModel);

}
