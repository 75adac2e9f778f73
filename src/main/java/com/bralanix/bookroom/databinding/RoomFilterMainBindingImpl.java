/*
 * Connects the filter screen to its view model in both directions. Listeners set once in the
 * constructor forward taps on the result text, and capacity and facility choices from the facility
 * view, to the view model. Each listener reads mViewModel when its event fires. On each rebind,
 * the result text comes from one LiveData, and the result view's enabled state comes from a
 * Boolean LiveData. These are observed in slots 0 and 1.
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
 * Binds the room filter: the match count (tapping it shows the rooms when some match) and the capacity and amenity choices handed to the view model.
 */
public class RoomFilterMainBindingImpl extends RoomFilterMainBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.np_time, 1);
    sViewsWithIds.put(R.id.np_duration, 2);
    sViewsWithIds.put(R.id.book_facility, 3);
    sViewsWithIds.put(R.id.tv_result, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public RoomFilterMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private RoomFilterMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observer slots: 0 for the result text, and 1 for the Boolean returned by getLoading.
    super(bindingComponent, root, 2, (com.bralanix.bookroom.widget.BookFilterPicker) bindings[1], (com.bralanix.bookroom.widget.BookFilterPicker) bindings[2], (com.bralanix.bookroom.widget.BookFacilityView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // A tap on the result text calls cancelSearch on the view model. With no view model, the tap
    // does nothing.
    this.tvResult.setOnClickListener(v -> {
      com.bralanix.bookroom.roomfilter.RoomFilterViewModel vm = mViewModel;
      if (vm != null) vm.cancelSearch();
    });
    // The facility view reports through two separate listeners. Each one passes its value and the
    // isClick flag on unchanged.
    this.bookFacility.setBookCapacityListener((capacity, isClick) -> {
      com.bralanix.bookroom.roomfilter.RoomFilterViewModel vm = mViewModel;
      if (vm != null) vm.setFacility(capacity, isClick);
    });
    this.bookFacility.setBookFacilityListener((facilities, isClick) -> {
      com.bralanix.bookroom.roomfilter.RoomFilterViewModel vm = mViewModel;
      if (vm != null) vm.setAmenities(facilities, isClick);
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
    // Only BR.viewModel is accepted here. Any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.roomfilter.RoomFilterViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.roomfilter.RoomFilterViewModel viewModel) {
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
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a LiveData change during the bind triggers another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.roomfilter.RoomFilterViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getResultText() : null;
    // Moves slot 0 to the current result LiveData. Later values arrive through onFieldChange once
    // a lifecycle owner is set on the binding.
    updateLiveDataRegistration(0, ld0);
    java.lang.String result = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getLoading() : null;
    updateLiveDataRegistration(1, ld1);
    // The value of getLoading, not a match count, decides whether the result text can be tapped.
    java.lang.Boolean found = ld1 != null ? ld1.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResult, result);
    // Boolean.TRUE.equals treats null as false. Null comes from a missing view model or an unset
    // LiveData. So null or false disables the view and true enables it, and a disabled view does
    // not deliver the tap to the listener above.
    this.tvResult.setEnabled(Boolean.TRUE.equals(found));
  }
}
