/*
 * Feeds one day's desk list from a HotDeskListFragmentViewModel. Setting the view model, or a
 * change in either observed LiveData, sets a dirty bit and asks for a rebind. executeBindings
 * clears the bits, re-observes getDesks and getLoading, and hands a non-null desk list to
 * recyclerView.onDataLoaded.
 */
package com.bralanix.bookhotdesk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Finds the fragment_hot_desk_list views by id and binds its variables.
 */
public class FragmentHotDeskListBindingImpl extends FragmentHotDeskListBinding {

  /**
   * One id in slot 1 after the root, so mapBindings gets 2 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentHotDeskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentHotDeskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: the desks LiveData at id 0 and the loading LiveData at id 1.
    super(bindingComponent, root, 2, (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[1]);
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
    if (com.bralanix.bookhotdesk.BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // A change in either field, desks or loading, triggers the same full rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first, so a change arriving during the bind marks the binding dirty again.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.bookhotdesk.model.HotDesk>> ld0 = vm != null ? vm.getDesks() : null;
    // Null when no view model is set, which drops the observer left from a previous view model.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getLoading() : null;
    updateLiveDataRegistration(1, ld1);
    java.util.List desks = ld0 != null ? ld0.getValue() : null;
    // A null list skips onDataLoaded, so rows already loaded stay on screen.
    if (desks != null) this.recyclerView.onDataLoaded(desks);
    this.recyclerView.setError(ld1 != null ? ld1.getValue() : null);
  }
}
