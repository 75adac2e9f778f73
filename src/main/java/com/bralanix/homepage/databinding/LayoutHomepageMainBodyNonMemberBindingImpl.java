/*
 * Binds the non-member homepage body, which has no variables: nine views are found by id and
 * passed to the base class, and mDirtyFlags only records a pending rebind. The constructor's
 * invalidateAll marks the binding dirty and schedules a rebind; executeBindings clears the flag
 * and sets nothing on the views.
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
 * Finds the layout_homepage_main_body_non_member views by id.
 */
public class LayoutHomepageMainBodyNonMemberBindingImpl extends LayoutHomepageMainBodyNonMemberBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flexbox_functions, 1);
    sViewsWithIds.put(R.id.upcoming_fragment, 2);
    sViewsWithIds.put(R.id.tv_all_upcoming, 3);
    sViewsWithIds.put(R.id.upcoming_recycler_view, 4);
    sViewsWithIds.put(R.id.recommend_space_fragment, 5);
    sViewsWithIds.put(R.id.tv_all_recommend_space, 6);
    sViewsWithIds.put(R.id.recommend_space_recycler_view, 7);
    sViewsWithIds.put(R.id.tv_footer, 8);
    sViewsWithIds.put(R.id.event_fragment, 9);
  }

  private long mDirtyFlags = -1L;

  public LayoutHomepageMainBodyNonMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 10 slots: slot 0 is the root, and slots 1 to 9 hold the ids above in the order the
    // base constructor takes them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private LayoutHomepageMainBodyNonMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.FrameLayout) bindings[9]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings true until executeBindings runs.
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
    // Every id returns false, because the layout declares no variable to set.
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
