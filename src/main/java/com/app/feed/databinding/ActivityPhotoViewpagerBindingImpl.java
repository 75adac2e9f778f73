/*
 * Binds the photo viewer layout, which declares no variables. The constructor maps the root and
 * two views, tags the root and schedules one rebind. setVariable refuses every id, and
 * executeBindings only clears the dirty flags. After the first frame, hasPendingBindings reports
 * false until invalidateAll or an observed field change sets a bit again.
 */
package com.app.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.feed.BR;
import com.app.feed.R;

/**
 * The photo viewer: the pager and its row of page dots, both filled by the activity.
 */
public class ActivityPhotoViewpagerBindingImpl extends ActivityPhotoViewpagerBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 1);
    sViewsWithIds.put(R.id.ll_point, 2);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityPhotoViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the pager at 1 and the dot row at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityPhotoViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.viewpager.HackyViewPager) bindings[1], (android.widget.LinearLayout) bindings[2]);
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
    // No variable exists, so every id returns false and the caller learns nothing was set.
    return false;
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
      // There is nothing to push into the views; clearing the flags is what ends the pending
      // state.
      mDirtyFlags = 0;
    }
  }
}
