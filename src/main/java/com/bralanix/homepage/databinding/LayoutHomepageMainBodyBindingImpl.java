/*
 * Binds the homepage main-body layout, which has no variables: the constructor finds four views by
 * id and hands them to the base class, and mDirtyFlags only records whether a rebind is pending.
 * Construction ends in invalidateAll, which marks the binding dirty and schedules a rebind;
 * executeBindings then only clears the flag, since no view takes a bound value.
 */
package com.bralanix.homepage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.R;

/**
 * Finds the layout_homepage_main_body views by id.
 */
public class LayoutHomepageMainBodyBindingImpl extends LayoutHomepageMainBodyBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flexbox_functions, 1);
    sViewsWithIds.put(R.id.tv_all_upcoming, 2);
    sViewsWithIds.put(R.id.upcoming_recycler_view, 3);
    sViewsWithIds.put(R.id.event_fragment, 4);
  }

  private long mDirtyFlags = -1L;

  public LayoutHomepageMainBodyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 5 slots from the table above; slot 0 is the root, so the four
    // ids use slots 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LayoutHomepageMainBodyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the class of the view under that id, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.FrameLayout) bindings[4]);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
