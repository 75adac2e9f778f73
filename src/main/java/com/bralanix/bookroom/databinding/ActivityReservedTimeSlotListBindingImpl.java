/*
 * Concrete binding for a room's reserved time slots. Setting the view model, or a change in either
 * observed LiveData, marks the binding dirty and requests a rebind. executeBindings then
 * re-registers both LiveData objects in slots 0 and 1, writes the room name into its text view and
 * copies the slot list into the recycler view's adapter. As with any data binding, LiveData
 * updates reach it only while a lifecycle owner is set on the binding.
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
 * Binds a room's booked times: the room name and the slots handed to the list.
 */
public class ActivityReservedTimeSlotListBindingImpl extends ActivityReservedTimeSlotListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_room_name, 1);
    sViewsWithIds.put(R.id.rv_reserved_list, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityReservedTimeSlotListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityReservedTimeSlotListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 gives one registration slot for each LiveData observed in
    // executeBindings.
    super(bindingComponent, root, 2, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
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
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      // Either LiveData changing schedules the whole binding again, and both values are re-read
      // each time.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Read once into a local so that the whole pass works against the same view model.
    com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getRoomName() : null;
    // Registration slot 0 follows the room name LiveData. Passing null drops any earlier
    // registration, for example after the view model is set to null.
    updateLiveDataRegistration(0, ld0);
    java.lang.String name = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.util.ArrayList<com.bralanix.bookroom.model.ReservedTimeSlot>> ld1 = vm != null ? vm.getTimeSlots() : null;
    // Registration slot 1 follows the time slot list in the same way.
    updateLiveDataRegistration(1, ld1);
    java.util.ArrayList<com.bralanix.bookroom.model.ReservedTimeSlot> slots = ld1 != null ? ld1.getValue() : null;
    // A null name empties the text view.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomName, name);
    // With no slots yet, or with an adapter of another type, the list keeps its current items.
    // Otherwise the slots are copied into a new ArrayList<Object>, which matches the adapter's
    // element type.
    if (slots != null && this.rvReservedList.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<Object>) this.rvReservedList.getAdapter()).setItems(new java.util.ArrayList<Object>(slots));
    }
  }
}
