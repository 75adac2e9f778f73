/*
 * Holds the filter summary text, the invoice list and the back-to-top button of R.layout.e
 * together with the invoice filter view model, and offers inflate and bind entry points through
 * the default binding component. The three views are fixed in the constructor from the views the
 * subclass finds. The view model is only stored here; setting it with a rebind is the subclass's
 * setViewModel.
 */
package com.bralanix.account_preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.account_preview.R;

/**
 * Typed handle to the views of R.layout.e (the invoice list: filter summary, list, back-to-top button) and to its
 * view model. The subclass does the binding.
 */
public abstract class ActivityInvoiceFilterListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTopFilter;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvInvoices;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabToTop;

  @Nullable
  protected com.bralanix.accountPayments.vm.InvoicesFilterVM mViewModel;

  /**
   * The subclass passes a local field count of 1, for the one LiveData it observes.
   */
  protected ActivityInvoiceFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTopFilter, androidx.recyclerview.widget.RecyclerView rvInvoices, com.google.android.material.floatingactionbutton.FloatingActionButton fabToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTopFilter = tvTopFilter;
    this.rvInvoices = rvInvoices;
    this.fabToTop = fabToTop;
  }

  @NonNull
  public static ActivityInvoiceFilterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityInvoiceFilterListBinding>inflateInternal(inflater, R.layout.e, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInvoiceFilterListBinding bind(@NonNull View view) {
    // The view has to be the root of R.layout.e, and the binding found for it is cast to this
    // type.
    return (ActivityInvoiceFilterListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.e);
  }

  @Nullable
  public com.bralanix.accountPayments.vm.InvoicesFilterVM getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.accountPayments.vm.InvoicesFilterVM viewModel);
}
