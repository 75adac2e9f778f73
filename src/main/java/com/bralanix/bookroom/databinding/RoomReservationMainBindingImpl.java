/*
 * Concrete binding for the room booking layout. The constructor maps the layout's views to the
 * indices in sViewsWithIds and wires three listeners that forward taps and the terms box to the
 * current view model. It then calls invalidateAll to schedule the first bind. mDirtyFlags, guarded
 * by synchronized(this), records that a bind is due: setViewModel, onFieldChange and invalidateAll
 * set it, and executeBindings clears it. executeBindings reads six LiveData from the model,
 * registers each in its own slot so that a change calls onFieldChange, and pushes their values
 * into the text views, the list adapter and the checkbox.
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
 * Binds the room booking screen: the room's name, seats and amenities, its detail rows (date, pay account,
 * attendees, notes, policy), the cost of the time picked, the terms box, and the taps that confirm the booking and open the room's booked times.
 */
public class RoomReservationMainBindingImpl extends RoomReservationMainBinding {

  /**
   * Maps each view id to its index in the bindings array. The root is not listed here: mapBindings
   * puts it at index 0, and the constructor passes it on as layoutReservationRoom.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.scroll_view_hor, 3);
    sViewsWithIds.put(R.id.layout_room_time, 4);
    sViewsWithIds.put(R.id.layout_drag, 5);
    sViewsWithIds.put(R.id.tv_minus, 6);
    sViewsWithIds.put(R.id.tv_plus, 7);
    sViewsWithIds.put(R.id.tv_minute, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.tv_confirm_reservation, 10);
    sViewsWithIds.put(R.id.tv_room_name, 12);
    sViewsWithIds.put(R.id.tv_seats, 13);
    sViewsWithIds.put(R.id.tv_subtitle, 14);
    sViewsWithIds.put(R.id.tv_reserved_list, 15);
    sViewsWithIds.put(R.id.cb_terms, 16);
    sViewsWithIds.put(R.id.tv_cost_label, 17);
    sViewsWithIds.put(R.id.tv_cost, 18);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /**
   * The array must have 19 slots because the highest index in sViewsWithIds is 18.
   */
  public RoomReservationMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private RoomReservationMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 passed as local field count must match the LiveData slots 0 to 5 that executeBindings
    // registers.
    super(bindingComponent, root, 6, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (com.bralanix.appkit.widget.MyNestedScrollView) bindings[2], (com.bralanix.appkit.widget.MyHorizontalScrollView) bindings[3], (com.bralanix.bookroom.widget.RoomTimeLayout) bindings[4], (com.bralanix.bookroom.widget.DragJavaLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.FrameLayout) bindings[0], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.CheckBox) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18]);
    setRootTag(root);
    // Each listener reads mViewModel when it fires, not when it is wired. A model set later is
    // therefore used, and a tap while no model is set is ignored.
    this.tvConfirmReservation.setOnClickListener(v -> {
      com.bralanix.bookroom.roomreservation.RoomReservationViewModel vm = mViewModel;
      if (vm != null) vm.submitReservation();
    });
    this.tvReservedList.setOnClickListener(v -> {
      com.bralanix.bookroom.roomreservation.RoomReservationViewModel vm = mViewModel;
      if (vm != null) vm.emitSubmitEvent();
    });
    // This listener also fires when executeBindings calls setChecked, and it then hands the model
    // back the value the model already holds.
    this.cbTerms.setOnCheckedChangeListener((v, checked) -> {
      com.bralanix.bookroom.roomreservation.RoomReservationViewModel vm = mViewModel;
      if (vm != null) vm.setTermsAccepted(checked);
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs in the flag. Any nonzero value makes hasPendingBindings true, and
      // mDirtyFlags starts at -1, so the binding counts as pending even before this first call.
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
    // Only BR.viewModel is accepted; any other id returns false, telling the caller the variable
    // is not in this layout. A value of the wrong type fails the cast with ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.roomreservation.RoomReservationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.roomreservation.RoomReservationViewModel viewModel) {
    // The field is set before the flag and the rebind request, so the scheduled executeBindings
    // reads the new model.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * Ignores which slot changed and returns true so that a rebind is scheduled; any of the six
   * LiveData re-runs the whole of executeBindings.
   */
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
      // Flags are cleared before any value is read, so a change that arrives during this pass sets
      // them again and gets a further pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.roomreservation.RoomReservationViewModel vm = mViewModel;
    // With a null model each LiveData is null, and registering null in a slot drops whatever the
    // slot held. The old model's LiveData then stop triggering rebinds.
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getRoomName() : null;
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getSeatsText() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getSubtitle() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<java.lang.String> ld3 = vm != null ? vm.getCostLabel() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<java.lang.String> ld4 = vm != null ? vm.getCostDisplay() : null;
    updateLiveDataRegistration(4, ld4);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.bookroom.model.RoomDetailListItem>> ld5 = vm != null ? vm.getListItems() : null;
    updateLiveDataRegistration(5, ld5);
    // A null list, or an adapter that is not an AbstractAdapter, leaves the adapter's current
    // items untouched.
    java.util.List<com.bralanix.bookroom.model.RoomDetailListItem> items = ld5 != null ? ld5.getValue() : null;
    if (items != null && this.recyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.bookroom.model.RoomDetailListItem>) this.recyclerView.getAdapter()).setItems(items);
    }
    // Values are read at bind time. A LiveData that has no value yet gives null here, and its
    // later value arrives through onFieldChange.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomName, ld0 != null ? ld0.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeats, ld1 != null ? ld1.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, ld2 != null ? ld2.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCostLabel, ld3 != null ? ld3.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCost, ld4 != null ? ld4.getValue() : null);
    // The box is only set when the model disagrees with it, and a null model leaves the box as it
    // stands.
    if (vm != null && this.cbTerms.isChecked() != vm.getTermsAccepted()) this.cbTerms.setChecked(vm.getTermsAccepted());
  }
}
