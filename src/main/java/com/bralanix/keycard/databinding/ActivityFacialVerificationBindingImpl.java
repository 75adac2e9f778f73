/*
 * Ties the facial verification layout to a binding that tracks a model but sets no view values,
 * since executeBindings only clears the dirty flags. setModel and invalidateAll still mark the
 * binding dirty and request a rebind. As a result hasPendingBindings reports true until that pass
 * runs.
 */
package com.bralanix.keycard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.BR;
import com.bralanix.keycard.R;

/**
 * The facial verification intro: toolbar and start button; the model drives the screen from code.
 */
public class ActivityFacialVerificationBindingImpl extends ActivityFacialVerificationBinding {

  /**
   * Slot 0 is left for the root, so the two ids here take slots 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.tv_start, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityFacialVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root at 0, tool_bar at 1 and tv_start at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityFacialVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, as executeBindings registers nothing to observe.
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules the first pass.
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
    if (BR.model == variableId) {
      // Throws ClassCastException if the value passed for the model id is of another type.
      setModel((com.bralanix.keycard.facialverification.FacialVerificationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.facialverification.FacialVerificationViewModel model) {
    // The model is stored before the dirty bit is set, so the scheduled pass sees it.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
    // Setting no views here means the flags are the only state a rebind changes.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
