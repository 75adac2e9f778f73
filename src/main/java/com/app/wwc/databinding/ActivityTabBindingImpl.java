/*
 * Finds the pager, banner frame, banner include and tabs in one pass, wraps the include in its own
 * binding and registers itself on the root. Nothing is bound from variables, so a rebind only
 * clears the dirty flag.
 */
package com.app.wwc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.gcapp.R;

/**
 * Finds the activity_tab views by id.
 */
public class ActivityTabBindingImpl extends ActivityTabBinding {

  /**
   * Maps the ids to slots 1 to 4 of the bindings array. Slot 0 is the root, hence five slots in
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.layout_system_message, 2);
    sViewsWithIds.put(R.id.view_system_message, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
  }

  private long mDirtyFlags = -1L;

  public ActivityTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[3] is the include's root view. LayoutSystemMessageBinding.bind builds its binding
    // through the mapper, which needs that view to carry the layout_system_message tag.
    super(bindingComponent, root, 0, (com.app.wwc.widget.LockableViewPager) bindings[1], (android.widget.FrameLayout) bindings[2], com.app.wwc.databinding.LayoutSystemMessageBinding.bind((View) bindings[3]), (com.google.android.material.tabs.TabLayout) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view, so a later lookup on the same view finds it.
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
