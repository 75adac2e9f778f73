/*
 * Fills one desk row from a HotDesk: room name and address as given, and seats and credits through
 * formatted string resources. setItem stores the item, sets a dirty bit and requests a rebind.
 * executeBindings later clears the flags and copies the values into the four TextViews. No
 * observable is registered, so the row changes only when setItem or invalidateAll is called again.
 */
package com.bralanix.bookhotdesk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Finds the item_hot_desk views by id and binds its variables.
 */
public class ItemHotDeskBindingImpl extends ItemHotDeskBinding {

  /**
   * Slot 0 of the mapped array is the root, so the four views occupy slots 1 to 4 and mapBindings
   * is asked for 5 entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_room_name, 1);
    sViewsWithIds.put(R.id.tv_room_address, 2);
    sViewsWithIds.put(R.id.tv_seats, 3);
    sViewsWithIds.put(R.id.tv_credits, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemHotDeskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemHotDeskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing in this row is observed, and only setItem or invalidateAll
    // trigger a pass.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass; with no item set yet, that pass writes nothing.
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
    // Only BR.item is accepted. An adapter passing another id gets false back.
    if (com.bralanix.bookhotdesk.BR.item == variableId) {
      setItem((com.bralanix.bookhotdesk.model.HotDesk) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookhotdesk.model.HotDesk item) {
    // No comparison with the previous item is made, so setting the same HotDesk again still
    // rebinds the row.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a setItem arriving during this pass schedules another one.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.model.HotDesk item = mItem;
    // A null item leaves all four texts as they were, so a recycled row set to null keeps the
    // previous desk's values.
    if (item != null) {
      this.tvRoomName.setText(item.getRoomName());
      this.tvRoomAddress.setText(item.getRoomAddress());
      // getAvailableSeats() is the format argument of bookhd_seats_available, resolved through the
      // root view's context and its resources.
      this.tvSeats.setText(getRoot().getContext().getString(R.string.bookhd_seats_available, item.getAvailableSeats()));
      // Same pattern for credits: getCredits() is the format argument of hot_desk_credit_value.
      this.tvCredits.setText(getRoot().getContext().getString(R.string.hot_desk_credit_value, item.getCredits()));
    }
  }
}
