/*
 * Holds the discover screen's view model and keeps the dirty-flag bookkeeping, but writes nothing
 * to the views, because executeBindings only clears the flags. setViewModel, field changes and
 * invalidateAll each set a bit under the binding's lock and request a rebind. hasPendingBindings
 * reports whether any bit is still set.
 */
package com.bralanix.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.discover.BR;
import com.bralanix.discover.R;

/**
 * The discover tabs: the fragment fills the tab layout and the pager itself; the view model is held for the page.
 */
public class FragmentDiscoverMainBindingImpl extends FragmentDiscoverMainBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.discover_tab_main, 1);
    // Slots 1 and 2 of the mapped array receive the tab layout and the pager, and slot 0 holds the
    // root.
    sViewsWithIds.put(R.id.discover_vp_main, 2);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentDiscoverMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentDiscoverMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.tabs.TabLayout) bindings[1], (com.bralanix.discover.DiscoverTabViewPager) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment replaces the initial -1, which has all bits set, with one bit that is
      // still nonzero, so a pass stays pending.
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
    // Any other variable id returns false and changes nothing.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.discover.main.DiscoverMainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.discover.main.DiscoverMainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered on this binding are told that the viewModel variable changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // Returning true tells the base class that this change needs a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
