/*
 * Wires the footer's two text views to a RoomReservationDetailViewModel and shows the cancel view
 * only while the view model's can-cancel LiveData holds true. Click listeners are set once in the
 * constructor and read mViewModel on each click, so setViewModel needs no listener work.
 * executeBindings re-registers the LiveData observer for the current view model and sets the
 * cancel view's visibility. The add-calendar view has no bound state.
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
 * Binds the foot of a booking's detail: add it to the calendar, and cancel it while it may be cancelled.
 */
public class RoomDetailFooterBindingImpl extends RoomDetailFooterBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_add_calendar, 1);
    sViewsWithIds.put(R.id.tv_cancel, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public RoomDetailFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are collected: the root and the two text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private RoomDetailFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot holds the can-cancel LiveData.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // A tap on the add-calendar view calls refreshDetailData on the current view model; with none
    // set, the tap does nothing.
    this.tvAddCalendar.setOnClickListener(v -> {
      com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel vm = mViewModel;
      if (vm != null) vm.refreshDetailData();
    });
    // A tap on the cancel view calls refreshCancelRules on the current view model, and again does
    // nothing when none is set.
    this.tvCancel.setOnClickListener(v -> {
      com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel vm = mViewModel;
      if (vm != null) vm.refreshCancelRules();
    });
    // The listeners go on before invalidateAll, and the first pass then hides the cancel view
    // until a view model reports true.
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
    // Both BR.d and BR.viewModel set the view model; any other id returns false.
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
    // Observers of this binding are told of the change under BR.d, not BR.viewModel.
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
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld0 = vm != null ? vm.getCanCancel() : null;
    // Slot 0 follows the current view model's LiveData: swapping view models drops the old
    // observer, and a null view model leaves nothing observed.
    updateLiveDataRegistration(0, ld0);
    java.lang.Boolean can = ld0 != null ? ld0.getValue() : null;
    // Only a stored true shows the cancel view; null, false or a missing view model gives GONE.
    this.tvCancel.setVisibility(Boolean.TRUE.equals(can) ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
