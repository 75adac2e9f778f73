/*
 * Maps the price row's two views to array slots and fills them from a PriceListItem. The
 * constructor hands the views to the base class and calls invalidateAll, queuing a first bind.
 * setItem and onFieldChange set a dirty bit and ask for a rebind, and executeBindings clears the
 * flags and writes the current item. The flags are read and written under the instance lock, since
 * setters and the rebind can run at different times.
 */
package com.bralanix.vr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.vr.R;

/**
 * Finds the adapter_price views by id and binds its variables.
 */
public class AdapterPriceBindingImpl extends AdapterPriceBinding {

  /**
   * Slot 0 of the mapped array is the root, so the two views take slots 1 and 2 of an array of
   * size 3.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox, 1);
    sViewsWithIds.put(R.id.tv_desc, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private AdapterPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    // Records this binding on the root view so binding the same view again finds it.
    setRootTag(root);
    // Starts with the flags at -1, so hasPendingBindings is true until this first bind runs.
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
    if (com.bralanix.vr.BR.item == variableId) {
      // Any non-PriceListItem value throws ClassCastException; other variable ids return false.
      setItem((com.bralanix.serviceapi.bean.building.PriceListItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.serviceapi.bean.building.PriceListItem item) {
    this.mItem = item;
    synchronized (this) {
      // Marks the item as changed under the lock before the rebind is requested.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.vr.BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // True lets ViewDataBinding schedule a rebind for the change.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Reset before the views are read, so a setItem during the pass flags a further rebind.
      mDirtyFlags = 0;
    }
    com.bralanix.serviceapi.bean.building.PriceListItem item = mItem;
    // Only the label is bound here, not the checked state; a null item clears the text.
    this.checkbox.setText(item != null ? item.getPriceShowString() : null);
    // The description view is hidden on every pass, whatever the item holds.
    this.tvDesc.setVisibility(android.view.View.GONE);
  }
}
