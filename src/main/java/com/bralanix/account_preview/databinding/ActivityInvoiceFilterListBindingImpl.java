/*
 * Keeps the filter bar text in step with the summaryText LiveData of the invoice filter view
 * model. The constructor maps the three views into slots 1 to 3 behind the root, clears the root's
 * layout tag and invalidates, so the first pass binds. Setting a view model or a change of the
 * summary sets a dirty bit and requests a rebind. executeBindings then clears the bits, registers
 * the summary in slot 0 and copies its value, or null, into the text view.
 */
package com.bralanix.account_preview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.account_preview.BR;
import com.bralanix.account_preview.R;

/**
 * Binds the invoice list's filter summary (the view model's summaryText) to the filter bar.
 */
public class ActivityInvoiceFilterListBindingImpl extends ActivityInvoiceFilterListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.i0, 1);
    sViewsWithIds.put(R.id.rv_invoices, 2);
    sViewsWithIds.put(R.id.fab_to_top, 3);
  }

  /**
   * Non-zero means a rebind is pending. Bit 0x1 comes from the view model or the summary and 0x2
   * from invalidateAll, and both lead to the same full rebind.
   */
  private long mDirtyFlags = -1L;

  public ActivityInvoiceFilterListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityInvoiceFilterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.accountPayments.vm.InvoicesFilterVM) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.accountPayments.vm.InvoicesFilterVM viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.accountPayments.vm.InvoicesFilterVM vm = mViewModel;
    androidx.lifecycle.LiveData<String> summary = vm != null ? vm.getSummaryText() : null;
    // Registering on each pass keeps the observer on the current view model's summary. With no
    // view model, the slot is cleared and the text is set to null.
    updateLiveDataRegistration(0, summary);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopFilter, summary != null ? summary.getValue() : null);
  }
}
