/*
 * Shows a date row: a title, a time taken from an observable field on the item, and a tag text.
 * Taps on the time view are passed to the item. The time field is the only observed value. A
 * change to it reaches onFieldChange, marks the binding dirty and rebinds all three texts, while
 * the title and tag are simply read again on each rebind.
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
 * Binds the date row of a booking: tapping the date picks another.
 */
public class RoomDetailItemTypeOneBindingImpl extends RoomDetailItemTypeOneBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_time, 2);
    sViewsWithIds.put(R.id.tv_tag, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public RoomDetailItemTypeOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private RoomDetailItemTypeOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observer slot, slot 0, for the item's time field.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // mItem is read at tap time, so this one listener follows whichever item is bound. With no
    // item, the tap is ignored.
    this.tvTime.setOnClickListener(v -> {
      com.bralanix.bookroom.model.DateListItem item = mItem;
      if (item != null) item.performClick();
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
    // Either variable id sets the item. Other ids return false.
    if (BR.item == variableId || BR.b == variableId) {
      setItem((com.bralanix.bookroom.model.DateListItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookroom.model.DateListItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are notified under BR.item, even when the item was set through BR.b.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      // Only slot 0 is ever registered, so any call here comes from the time field changing.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.model.DateListItem item = mItem;
    // The field is fetched before registration, so binding a different item moves slot 0 to the
    // new item's field and stops observing the old one. A null item releases the slot.
    androidx.databinding.ObservableField<String> time = item != null ? item.getTimeField() : null;
    updateRegistration(0, time);
    // A null item sets all three views to null text, unlike the rows that skip writing.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, item != null ? item.getShowTitle() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time != null ? time.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, item != null ? item.getShowDesc() : null);
  }
}
