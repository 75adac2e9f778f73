/*
 * Binds the company list layout to CompanyListViewModel through three LiveData slots: companies,
 * empty and load-failed. The constructor maps the root and two child views and schedules a first
 * bind. setViewModel, or a change in any observed LiveData, sets a dirty bit and requests a
 * rebind. executeBindings then re-reads all three values and pushes them to the views, while
 * mAppliedItems carries state between passes.
 */
package com.bralanix.company.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.BR;
import com.bralanix.company.R;

/**
 * Binds the company list: each loaded page goes to the paged list; an empty first page shows the empty text.
 */
public class ActivityCompanyListBindingImpl extends ActivityCompanyListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.tv_empty, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /** The page last handed to the list, so a rebind for another field does not hand it again. */
  private Object mAppliedItems;

  public ActivityCompanyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three entries: the root at 0, the recycler view at 1 and the empty text at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityCompanyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed-field slots, one for each LiveData registered in executeBindings.
    super(bindingComponent, root, 3, (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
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
    // With the company BR, viewModel is 3: setVariable(3, vm) binds and returns true, while
    // setVariable(1, item) returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.company.list.CompanyListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.company.list.CompanyListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a LiveData change that lands mid-pass sets a bit again and
      // triggers another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.bralanix.company.list.CompanyListViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.appkit.model.Company>> ld0 = vm != null ? vm.getCompanies() : null;
    // Re-registering on each pass moves the observer when the view model or its LiveData changes;
    // a null LiveData removes the old one.
    updateLiveDataRegistration(0, ld0);
    java.util.List<com.bralanix.appkit.model.Company> companies = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld1 = vm != null ? vm.getEmpty() : null;
    updateLiveDataRegistration(1, ld1);
    Boolean empty = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld2 = vm != null ? vm.getLoadFailed() : null;
    updateLiveDataRegistration(2, ld2);
    Boolean failed = ld2 != null ? ld2.getValue() : null;
    // Compared by reference: the same list instance is skipped even if its contents changed, and a
    // null list leaves what the recycler view holds.
    if (companies != null && companies != mAppliedItems) {
      mAppliedItems = companies;
      this.recyclerView.onDataLoaded((java.util.List) companies);
    }
    // The flag can be null when there is no view model or no value yet.
    this.recyclerView.setError(failed);
    // Only TRUE shows the empty text; null counts as not empty.
    this.tvEmpty.setVisibility(Boolean.TRUE.equals(empty) ? View.VISIBLE : View.GONE);
  }
}
