/*
 * Drives the confirmation screen from a ConfirmGuestInfoViewModel by subscribing to its location,
 * time and guest-list LiveData and copying their current values into the two text views and the
 * list's adapter. setModel and any change to an observed LiveData mark the binding dirty and
 * request a rebind. The library later calls executeBindings, which clears the flags, re-registers
 * the three LiveData in slots 0 to 2 and rewrites every view. The constructor ends with
 * invalidateAll so the first frame gets a full pass.
 */
package com.bralanix.guest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.BR;
import com.bralanix.guest.R;

/**
 * Binds the confirmation screen to ConfirmGuestInfoViewModel: the guest, the chosen location and arrival time.
 */
public class ActivityConfirmGuestInfoBindingImpl extends ActivityConfirmGuestInfoBinding {

  /**
   * Maps each view id to its slot in the bindings array, with slot 0 for the root. For example,
   * R.id.tv_time goes to 5, which the constructor casts and passes as tvTime.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 1);
    sViewsWithIds.put(R.id.location_layout, 2);
    sViewsWithIds.put(R.id.tv_location, 3);
    sViewsWithIds.put(R.id.time_layout, 4);
    sViewsWithIds.put(R.id.tv_time, 5);
    sViewsWithIds.put(R.id.tv_confirm, 6);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityConfirmGuestInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityConfirmGuestInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 sizes the observer slots for the three LiveData that executeBindings registers at ids 0, 1
    // and 2.
    super(bindingComponent, root, 3, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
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
    if (BR.model == variableId) {
      setModel((com.bralanix.guest.confirm.ConfirmGuestInfoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.guest.confirm.ConfirmGuestInfoViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the view model is read, so a change that arrives during this pass
      // sets them again and triggers another rebind.
      mDirtyFlags = 0;
    }
    com.bralanix.guest.confirm.ConfirmGuestInfoViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getLocationNameLiveData() : null;
    // Registering null for a slot drops the previous observer, so replacing or clearing the model
    // stops updates from the old LiveData.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getTimeLabelLiveData() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.guest.model.Guest>> ld2 = vm != null ? vm.getGuestListLiveData() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, ld0 != null ? ld0.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, ld1 != null ? ld1.getValue() : null);
    java.util.List<com.bralanix.guest.model.Guest> items = ld2 != null ? ld2.getValue() : null;
    // the list's adapter gets every new list
    if (items != null) {
      androidx.recyclerview.widget.RecyclerView.Adapter<?> a = this.recyclerView.getAdapter();
      // A wrapping LRecyclerViewAdapter is unwrapped first. If the adapter is neither that nor an
      // AbstractAdapter, or the list value is null, the adapter keeps its old items.
      if (a instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a).getInnerAdapter();
      if (a instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) ((com.bralanix.widgets.recyclerview.AbstractAdapter) a).setItems(items);
    }
  }
}
