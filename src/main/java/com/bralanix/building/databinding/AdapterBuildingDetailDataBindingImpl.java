/*
 * Binds a data row. The value text and two lists are mapped to slots, and each rebind shows the
 * DataItem's value. executeBindings does not touch the lists. setC or setVariable store the item,
 * set the dirty bit and schedule the pass that clears the flags and writes the text.
 */
package com.bralanix.building.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.building.R;

/**
 * Finds the adapter_building_detail_data views by id and binds its variables.
 */
public class AdapterBuildingDetailDataBindingImpl extends AdapterBuildingDetailDataBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_data_value, 1);
    // R.id.k goes to slot 2 (rvWifiDetail) and R.id.j to slot 3 (rvWifiContent).
    sViewsWithIds.put(R.id.k, 2);
    sViewsWithIds.put(R.id.j, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingDetailDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterBuildingDetailDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (com.bralanix.widgets.recyclerview.NoPageRecyclerView) bindings[2], (com.bralanix.widgets.recyclerview.NoPageRecyclerView) bindings[3]);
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
    if (com.bralanix.building.BR.c == variableId) {
      // The cast throws ClassCastException if the value given for this id is not a DataItem.
      setC((com.bralanix.serviceapi.bean.building.DataItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setC(@Nullable com.bralanix.serviceapi.bean.building.DataItem c) {
    this.mC = c;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.c);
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
      mDirtyFlags = 0;
    }
    // Reads mC once into a local, so the null check and the getter use the same item.
    com.bralanix.serviceapi.bean.building.DataItem item = mC;
    // A null item sets null text, which empties the view instead of keeping the old value.
    this.tvDataValue.setText(item != null ? item.getValue() : null);
  }
}
