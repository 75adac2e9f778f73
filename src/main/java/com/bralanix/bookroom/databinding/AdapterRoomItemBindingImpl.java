/*
 * Concrete binding for one room row. setItem stores the room and requests a rebind.
 * executeBindings then writes the room's texts, registers its time slot ObservableField in slot 0
 * so a later change to the slots reruns the binding, and passes the slots to the time bar. A click
 * on the info block calls the item's notifyListener, which is how a row reports a pick. A single
 * dirty bit covers every change, so each rebind rewrites all views.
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
 * Binds one room of the list: its name, seats, amenities, place and price, and its day's time bar.
 */
public class AdapterRoomItemBindingImpl extends AdapterRoomItemBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_room_info, 1);
    sViewsWithIds.put(R.id.tv_room_name, 2);
    sViewsWithIds.put(R.id.tv_room_seat, 3);
    sViewsWithIds.put(R.id.tv_room_facility, 4);
    sViewsWithIds.put(R.id.tv_room_address, 5);
    sViewsWithIds.put(R.id.tv_room_price, 6);
    sViewsWithIds.put(R.id.scroll_view_hor, 7);
    sViewsWithIds.put(R.id.layout_book_time, 8);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterRoomItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at index 0 and the eight views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private AdapterRoomItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 is the single registration slot used for the time slot field.
    super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (com.bralanix.bookroom.widget.SyncHorizontalScrollView) bindings[7], (com.bralanix.bookroom.widget.RoomTimeLayout) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Reads mItem at click time, so a row reused for another room reports that room.
    this.llRoomInfo.setOnClickListener(v -> {
      com.bralanix.bookroom.model.RoomItem item = mItem;
      // A click before any item is set is ignored.
      if (item != null) item.notifyListener();
    });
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
      setItem((com.bralanix.bookroom.model.RoomItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookroom.model.RoomItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // requestRebind defers executeBindings. An adapter that needs the row filled at once should
    // call executePendingBindings after setItem.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      // Fires when the item's time slot field is set to a new value.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.model.RoomItem item = mItem;
    // Read before the null check below, so the registration is dropped when there is no item.
    androidx.databinding.ObservableField<java.util.ArrayList<com.bralanix.serviceapi.bean.bookroom.TimeSlotBean>> slots = item != null ? item.getTimeSlots() : null;
    // Observing the field lets a new slot list redraw the time bar without setItem being called
    // again.
    updateRegistration(0, slots);
    if (item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomName, item.getRoomName());
      // The seat count is formatted into the bookhd_seats string, so the resource decides the
      // wording around the number.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomSeat, getRoot().getResources().getString(R.string.bookhd_seats, item.getRoomSeat()));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomFacility, item.getRoomFacility());
      // Address and floor are joined by a single space.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomAddress, item.getRoomAddress() + " " + item.getRoomFloor());
      // Shows the room credit unless it is empty, and the order info in that case. getRoomCredit
      // must not return null, since isEmpty is called on it.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomPrice, item.getRoomCredit().isEmpty() ? item.getMxOrderInfo() : item.getRoomCredit());
    }
    // Runs even when there is no item, so a reused row never keeps the previous room's slots. A
    // field that holds no list also yields an empty list.
    this.layoutBookTime.setTimeSlots(slots != null && slots.get() != null ? slots.get() : new java.util.ArrayList<com.bralanix.serviceapi.bean.bookroom.TimeSlotBean>());
  }
}
