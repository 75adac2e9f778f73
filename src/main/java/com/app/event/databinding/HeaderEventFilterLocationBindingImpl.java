/*
 * Keeps the filter header's tvAll in step with the view model: each binding pass watches its
 * emptySelection LiveData and marks tvAll selected while that holds true, and a tap calls
 * resetFilters. Setters and field changes only set dirty bits and request a rebind, and the pass
 * then reads whatever variables are current.
 */
package com.app.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.BR;
import com.app.event.R;

/**
 * Binds the filter header: "all locations", chosen while nothing else is, clears the choice.
 */
public class HeaderEventFilterLocationBindingImpl extends HeaderEventFilterLocationBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // 1 is the slot in the mapBindings array that the constructor casts to tvAll.
    sViewsWithIds.put(R.id.tv_all, 1);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public HeaderEventFilterLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private HeaderEventFilterLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvAll.setOnClickListener(v -> {
      com.app.event.filter.EventFilterViewModel vm = mViewModel;
      // With no view model bound yet, a tap does nothing.
      if (vm != null) vm.resetFilters();
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, but executeBindings ignores which bits are set, so either way the
      // next pass rebinds everything.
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
      setViewModel((com.app.event.filter.EventFilterViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.event.filter.EventFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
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
    com.app.event.filter.EventFilterViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<Boolean> ld0 = vm != null ? vm.getEmptySelection() : null;
    // Registering slot 0 replaces the observer on the previous LiveData, and null drops it;
    // LiveData updates reach onFieldChange only while a LifecycleOwner is set on the binding.
    updateLiveDataRegistration(0, ld0);
    // A null view model, a null LiveData or a null value all leave tvAll unselected; only
    // Boolean.TRUE selects it.
    this.tvAll.setSelected(ld0 != null && Boolean.TRUE.equals(ld0.getValue()));
  }
}
