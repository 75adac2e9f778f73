/*
 * Fills the door list from the model's LiveData list. Each executeBindings pass clears the dirty
 * flags, registers the LiveData in local field 0 and hands any non-null list to the RecyclerView
 * helper. A new value from that LiveData comes in through onFieldChange, marks the binding dirty
 * and leads to another pass. setModel starts the same path for a new model.
 */
package com.bralanix.keycard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.BR;
import com.bralanix.keycard.R;

/**
 * Binds the openable door list: the doors of the model, one row per location.
 */
public class ActivityOpenableDoorListBindingImpl extends ActivityOpenableDoorListBinding {

  /**
   * Slot 0 is left for the root; the two ids take slots 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_desc, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityOpenableDoorListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root, tv_desc and recycler_view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityOpenableDoorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, id 0, for the doors LiveData registered in executeBindings.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules the first pass.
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
      // Throws ClassCastException if the value passed for the model id is of another type.
      setModel((com.bralanix.keycard.doorlist.OpenableDoorListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.doorlist.OpenableDoorListViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on the binding hear of the new model at once; the list changes only when the
    // scheduled pass runs.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true for any field tells the base class to rebind, so each new list value leads to
    // a new pass.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a list update that lands during this pass marks the flags again
      // and is not lost.
      mDirtyFlags = 0;
    }
    com.bralanix.keycard.doorlist.OpenableDoorListViewModel vm = mModel;
    // With no model the LiveData is null and its registration is dropped.
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean>> doors = vm != null ? vm.getDoors() : null;
    // Updates only arrive once a lifecycle owner is set on this binding.
    updateLiveDataRegistration(0, doors);
    java.util.List<com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean> list = doors != null ? doors.getValue() : null;
    // A null list, whether from no model, no LiveData or no value yet, leaves the RecyclerView as
    // it was rather than clearing it.
    if (list != null) {
      // Passes the whole list, the item variable id and a selector that returns item_openable_door
      // for any position. This runs again on every pass that has a non-null list.
      com.bralanix.widgets.recyclerview.CommonAdapterKt.setUpWithDefaults(this.recyclerView, list, BR.item, position -> R.layout.item_openable_door);
    }
  }
}
