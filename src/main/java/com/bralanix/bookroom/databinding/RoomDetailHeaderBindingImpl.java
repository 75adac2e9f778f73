/*
 * Fills a booking detail header's four text views from four LiveData strings on the detail view
 * model. setViewModel, a change in any observed LiveData, or invalidateAll sets a dirty bit and
 * schedules a rebind. The rebind clears the bits, points the four observer slots at the view
 * model's current LiveData objects, and writes all four texts. The dirty flags are read and
 * written only under the object lock.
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
 * Binds the head of a booking's detail: room, date and time, capacity, and the time-zone note.
 */
public class RoomDetailHeaderBindingImpl extends RoomDetailHeaderBinding {

  /**
   * Maps each view id to its index in the array that mapBindings fills. Index 0 is the root, so
   * the four text views take indexes 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_room_name, 1);
    sViewsWithIds.put(R.id.tv_date_time, 2);
    sViewsWithIds.put(R.id.tv_capacity, 3);
    sViewsWithIds.put(R.id.tv_time_zone, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public RoomDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has five entries: the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private RoomDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 4 reserves one observer slot for each LiveData that executeBindings registers,
    // numbered 0 to 3.
    super(bindingComponent, root, 4, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-bits start value, or any pending bit, with the full-invalidate bit.
      mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings for a later frame instead of binding immediately, so several
    // changes in a row cause one rebind.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true from construction until the first executeBindings, and again after any setter
      // call or observed change.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Either variable id sets the view model. Any other id returns false and leaves the binding
    // unchanged.
    if (BR.d == variableId || BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are notified under BR.d, even when the variable was set through BR.viewModel.
    notifyPropertyChanged(BR.d);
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
      // The flags are cleared before the values are read. A change that arrives during the copy
      // sets the bit again and gets its own rebind.
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel vm = mViewModel;
    // With no view model, every LiveData is null, each slot is released, and all four views are
    // set to null text.
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getReservationTitle() : null;
    // Moves slot 0 onto the LiveData the getter returns now and drops the observer on any earlier
    // one. Changes reach onFieldChange only after a lifecycle owner has been set on the binding.
    updateLiveDataRegistration(0, ld0);
    java.lang.String name = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getDateTimeText() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String when = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getCapacityText() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.String cap = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld3 = vm != null ? vm.getTimeZoneWarning() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.String zone = ld3 != null ? ld3.getValue() : null;
    // All four views are written on every rebind, whichever bit caused it.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomName, name);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, when);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCapacity, cap);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeZone, zone);
  }
}
