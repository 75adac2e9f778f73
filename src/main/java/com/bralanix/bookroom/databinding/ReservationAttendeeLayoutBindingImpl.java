/*
 * Copies an AttendeeListItem's title and description into the section's text views. Of the four
 * views the base class exposes, only those two are written here; the content text and the attendee
 * list get nothing from this binding. Nothing is observed, so updates come only when setItem or
 * invalidateAll schedules another executeBindings.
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
 * Binds the attendee row of a booking (the avatars and counts are set by the screen).
 */
public class ReservationAttendeeLayoutBindingImpl extends ReservationAttendeeLayoutBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_show_title, 1);
    sViewsWithIds.put(R.id.tv_show_content, 2);
    sViewsWithIds.put(R.id.tv_show_desc, 3);
    // Slot numbers 1 to 4 fix where each view lands in the array that the private constructor
    // casts from.
    sViewsWithIds.put(R.id.rv_attendee_list, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ReservationAttendeeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five views are collected: the root and the four ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ReservationAttendeeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Uses zero local field slots; the casts depend on the slot order set in sViewsWithIds.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (com.bralanix.widgets.recyclerview.NoPageRecyclerView) bindings[4]);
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
    // BR.item and BR.b both set the item; any other id returns false.
    if (BR.item == variableId || BR.b == variableId) {
      setItem((com.bralanix.bookroom.model.AttendeeListItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookroom.model.AttendeeListItem item) {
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
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.model.AttendeeListItem item = mItem;
    // With a null item both texts are left as they were rather than cleared, so setting null after
    // a real item keeps the old title and description on screen.
    if (item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowTitle, item.getShowTitle());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowDesc, item.getShowDesc());
    }
  }
}
