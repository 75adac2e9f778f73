/*
 * Fills one row of the openable door list from a LocationDoorInfoBean. The location name goes into
 * one text view, and the door names, one per line, go into the other. setItem stores the bean,
 * raises the dirty flag and requests a rebind. executeBindings later clears the flags and reads
 * the stored bean once, so both views show the same bean. A null bean, or a bean with a null door
 * list, leaves the affected views with null text.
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
 * One location of the openable door list: its name and its doors.
 */
public class ItemOpenableDoorBindingImpl extends ItemOpenableDoorBinding {

  /**
   * Slots for the two text views. Slot 0 is the root, which is why mapBindings below is given
   * three slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_location_name, 1);
    sViewsWithIds.put(R.id.tv_door_names, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemOpenableDoorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemOpenableDoorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    // invalidateAll after setRootTag gives even a row whose item is never set one pass, which
    // writes null text into both views.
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
    // BR.item is the only variable accepted, so a caller holding only a ViewDataBinding can still
    // set it by id.
    if (BR.item == variableId) {
      setItem((com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean item) {
    // The bean is stored before the flag is raised, so the pass that the flag triggers reads the
    // new value.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // Schedules executeBindings rather than writing the views here, so several quick setItem calls
    // lead to the views being written from the latest bean.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    // Copies the field into a local so that both views read the same bean even if setItem runs
    // during the pass.
    com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean item = mItem;
    // Example: door names ["Gate A", "Lobby"] give "Gate A\nLobby". An empty list gives an empty
    // string. A null list or a null item gives null.
    java.util.List<java.lang.String> names = item != null ? item.getDoorNames() : null;
    // Both views are written on every pass, whichever flag bits were set.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationName, item != null ? item.getLocationName() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDoorNames, names != null ? android.text.TextUtils.join("\n", names) : null);
  }
}
