/*
 * Binds the nested data content. Five ids are mapped to slots, and each rebind shows the
 * DataItem's value. The reapply text is shown only when the item has a non-null getOpt. The
 * container and the two nested lists get no data from executeBindings. setC or setVariable store
 * the item and schedule the pass, which clears the dirty flags before writing.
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
 * Finds the adapter_building_detail_data_content views by id and binds its variables.
 */
public class AdapterBuildingDetailDataContentBindingImpl extends AdapterBuildingDetailDataContentBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // R.id.f, R.id.z, R.id.i, R.id.h and R.id.r fill slots 1 to 5 in the order the constructor
    // casts them: container, value text, the two lists, reapply text.
    sViewsWithIds.put(R.id.f, 1);
    sViewsWithIds.put(R.id.z, 2);
    sViewsWithIds.put(R.id.i, 3);
    sViewsWithIds.put(R.id.h, 4);
    sViewsWithIds.put(R.id.r, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingDetailDataContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private AdapterBuildingDetailDataContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.widgets.recyclerview.NoPageRecyclerView) bindings[3], (com.bralanix.widgets.recyclerview.NoPageRecyclerView) bindings[4], (android.widget.TextView) bindings[5]);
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
      setC((com.bralanix.serviceapi.bean.building.DataItem) variable);
      return true;
    }
    // Any other id is refused and mC is left as it was.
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
    // One read of mC serves both lines below.
    com.bralanix.serviceapi.bean.building.DataItem item = mC;
    this.tvWifiValue.setText(item != null ? item.getValue() : null);
    // VISIBLE only when both the item and getOpt are non-null. For example, a null item hides the
    // reapply text and also clears the value text.
    this.tvWifiReapply.setVisibility(item != null && item.getOpt() != null ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
