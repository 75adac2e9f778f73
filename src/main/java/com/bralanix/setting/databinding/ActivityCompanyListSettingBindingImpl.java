/*
 * Finds the company list layout's views, keeps the view model, and on each rebind copies its
 * companies LiveData into the recycler's adapter. setViewModel and LiveData changes set dirty bits
 * and request a rebind; executeBindings clears the bits, re-registers the LiveData in slot 0 and
 * hands the list on.
 */
package com.bralanix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.BR;
import com.bralanix.setting.R;

/**
 * Binds the company list screen to CompanyListSettingViewModel: the companies the recycler shows.
 */
public class ActivityCompanyListSettingBindingImpl extends ActivityCompanyListSettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Index each id'd view takes in the array mapBindings returns: the root is 0, recycler_view 1
   * and add_to_company 2, three entries, the 3 passed below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.add_to_company, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityCompanyListSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityCompanyListSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    // The root's tag was just cleared of the layout string the mapper checked; setRootTag ties
    // this binding to the root view in its place.
    setRootTag(root);
    // Sets the flags to 0x2, so hasPendingBindings is true until the first executeBindings fills
    // the list.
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
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.setting.compaylist.CompanyListSettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.setting.compaylist.CompanyListSettingViewModel viewModel) {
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
      // Flags are cleared before the view model is read, so a setViewModel arriving during this
      // pass sets 0x1 again and its rebind request is not lost.
      mDirtyFlags = 0;
    }
    com.bralanix.setting.compaylist.CompanyListSettingViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.appkit.model.UserCompany>> ld0 = vm != null ? vm.getCompanies() : null;
    // Registration lets a new companies value reach onFieldChange once a lifecycle owner is set;
    // registering null drops any LiveData watched before.
    updateLiveDataRegistration(0, ld0);
    // A null list, or an adapter that is missing or not an AbstractAdapter, skips the copy and
    // leaves the recycler's earlier items in place, so the adapter must be set before a value
    // arrives.
    java.util.List<com.bralanix.appkit.model.UserCompany> companies = ld0 != null ? ld0.getValue() : null;
    // the company list is the recycler's items (the activity sets its adapter)
    if (companies != null && this.recyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.appkit.model.UserCompany>) this.recyclerView.getAdapter()).setItems(companies);
    }
  }
}
