/*
 * Finds the five views of the booking list layout and keeps the view model set through
 * setViewModel. As in the other bindings, setters and invalidateAll set dirty bits and ask for a
 * rebind, and executeBindings clears them. executeBindings writes to no view; it only clears the
 * pending bits.
 */
package com.bralanix.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.calendar.BR;
import com.bralanix.calendar.R;

/**
 * Binds my bookings: the month, the only-mine switch, the status chips and the booking list (filled by MyBookingListActivity).
 */
public class ActivityBookingListBindingImpl extends ActivityBookingListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ct_myself, 1);
    sViewsWithIds.put(R.id.tv_more_calendar, 2);
    sViewsWithIds.put(R.id.recycler_tags, 3);
    sViewsWithIds.put(R.id.recycler_booking, 4);
    sViewsWithIds.put(R.id.iv_back_to_top, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityBookingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0, the five ids registered above at 1 to 5, and no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityBookingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.CheckedTextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (com.bralanix.widgets.recyclerview.PageableRecyclerView) bindings[4], (android.widget.ImageView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    // The root's plain tag was cleared just before this. setRootTag now links the root to this
    // binding so the binding can be found from the view.
    setRootTag(root);
    // Flag 0x2 makes the first pass run.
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
      setViewModel((com.bralanix.calendar.bookinglist.MyBookingListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.calendar.bookinglist.MyBookingListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Or-ing keeps a pending full invalidate.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      // Clearing the bits is the whole pass, which keeps hasPendingBindings false until the next
      // setter or invalidate.
      mDirtyFlags = 0;
    }
  }
}
