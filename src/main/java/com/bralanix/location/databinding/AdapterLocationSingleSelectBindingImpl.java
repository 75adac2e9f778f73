/*
 * Renders a LocationItem's title and distance into a row; the sub-title view is exposed but never
 * written here. setItem stores the item and schedules a rebind, and executeBindings reads the item
 * afresh on each pass. Nothing is observed, so the row changes only when setItem or invalidateAll
 * is called.
 */
package com.bralanix.location.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.location.BR;
import com.bralanix.location.R;

/**
 * Binds one building row of the single picker (the sub-title is set by the activity).
 */
public class AdapterLocationSingleSelectBindingImpl extends AdapterLocationSingleSelectBinding {

  /**
   * Slot 0 is the root and 1 to 3 are the text views, hence 4 entries for mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_location_title, 1);
    sViewsWithIds.put(R.id.tv_location_sub_title, 2);
    sViewsWithIds.put(R.id.tv_location_distance, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterLocationSingleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterLocationSingleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: no observable is registered, so onFieldChange is not reached through
    // registrations of this class.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Overwrites the initial -1 with 0x2, so hasPendingBindings stays true until the first pass.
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
    // Other ids return false.
    if (BR.item == variableId) {
      setItem((com.bralanix.location.location.LocationItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.location.location.LocationItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a setItem arriving mid-pass gets another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.location.location.LocationItem item = mItem;
    // A null item leaves the previous texts in place, which matters for recycled rows.
    if (item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationTitle, item.getTitle());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationDistance, item.getDistance());
    }
  }
}
