/*
 * Turns a BookFacilityItem into the chip's text and selected state, and keeps the selected state
 * current by observing the item's select-state LiveData. Setters and observer callbacks only set
 * dirty bits and ask for a rebind. executeBindings later reads the current item, re-registers the
 * observer and writes both view properties. Each pass rebinds everything, so the bits only decide
 * whether work is pending.
 */
package com.bralanix.bookroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.BR;
import com.bralanix.bookroom.R;

/**
 * Binds one capacity or amenity chip, marked while selected.
 */
public class FlexboxFacilityFilterBindingImpl extends FlexboxFacilityFilterBinding {

  /**
   * Maps view ids to slots in the array that mapBindings returns: slot 0 is the root and slot 1 is
   * the chip's text view.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_facility, 1);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FlexboxFacilityFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are collected: the root and the one id listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FlexboxFacilityFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved for the select-state LiveData that executeBindings
    // registers.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Clearing the layout tag on the root and storing this binding on it lets
    // DataBindingUtil.getBinding(root) return this object.
    setRootTag(root);
    // Marks everything dirty, so the first frame binds the views even if setItem is never called.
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
    if (BR.item == variableId) {
      setItem((com.bralanix.bookroom.model.BookFacilityItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookroom.model.BookFacilityItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // requestRebind schedules executeBindings for a later frame rather than running it now, so
    // several setter calls before that frame are bound once.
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
      // Flags are cleared before anything is read, so a change that arrives during this pass sets
      // them again and causes another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.model.BookFacilityItem item = mItem;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld0 = item != null ? item.getSelectState() : null;
    // Slot 0 now observes the current item's LiveData and drops the one from any earlier item; a
    // null item leaves nothing observed.
    updateLiveDataRegistration(0, ld0);
    java.lang.Boolean selected = ld0 != null ? ld0.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFacility, item != null ? item.getName() : null);
    // Boolean.TRUE.equals treats a null item, or a LiveData with no value yet, as not selected;
    // only a stored true marks the chip.
    this.tvFacility.setSelected(Boolean.TRUE.equals(selected));
  }
}
