/*
 * Shows a city row's title from mD: each binding pass reads getTitle and writes its current value
 * into tvGroupTitle. setD and field changes only set dirty bits and request a rebind.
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
 * Binds a city row of the location filter: its title.
 */
public class ItemEventFilterGroupBindingImpl extends ItemEventFilterGroupBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // 1 is the slot the constructor casts to tvGroupTitle.
    sViewsWithIds.put(R.id.tv_group_title, 1);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemEventFilterGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemEventFilterGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed field slots: the title observable is read but not registered, so a later change
    // to it shows only after setD or invalidateAll schedules a pass.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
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
    // Other ids return false, so a caller can tell this layout does not take them.
    if (BR.d == variableId) {
      setD((com.app.event.model.GroupFilterItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setD(@Nullable com.app.event.model.GroupFilterItemModel d) {
    this.mD = d;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.d);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // Returning true makes ViewDataBinding schedule a rebind for the change.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.app.event.model.GroupFilterItemModel group = mD;
    // A null mD clears the title, and a non-null mD whose getTitle value is null also ends with
    // empty text.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGroupTitle, group != null ? group.getTitle().get() : null);
  }
}
