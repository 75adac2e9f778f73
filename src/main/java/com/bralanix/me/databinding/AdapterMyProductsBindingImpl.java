/*
 * Concrete binding for one membership row: it finds the two text views by id and copies the
 * Membership's display name and status into them. setItem stores the item, sets a dirty bit and
 * requests a rebind, and executeBindings later clears the flags and writes both texts. A null item
 * clears both views. It registers no LiveData, so only setItem and invalidateAll start a rebind.
 */
package com.bralanix.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.BR;
import com.bralanix.me.R;

/**
 * One membership in the my-products dialog: its name and status.
 */
public class AdapterMyProductsBindingImpl extends AdapterMyProductsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 of the bindings array is the root; tv_name takes slot 1 and tv_status slot 2, which
    // the private constructor casts to the text views.
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_status, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterMyProductsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 3-slot array: the root plus the two id
    // views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AdapterMyProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    // setRootTag stores this binding on the root view, so a later bind on the same view finds it.
    setRootTag(root);
    // Starts with a full invalidate, so the first pass writes both texts even before any item is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // executeBindings never checks which bit is set; any nonzero value just makes
      // hasPendingBindings return true.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, so the caller can tell that this layout has no such
    // variable.
    if (BR.item == variableId) {
      setItem((com.bralanix.serviceapi.bean.Membership) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.serviceapi.bean.Membership item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Property callbacks registered for BR.item are told of the change before the rebind runs.
    notifyPropertyChanged(BR.item);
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
      // The flags are cleared before mItem is read, so a setItem that lands during this pass sets
      // the bit again and gets another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.serviceapi.bean.Membership item = mItem;
    // For example, an item whose display name and status are both set fills both views, while a
    // null item sets both texts to null.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, item != null ? item.getDisplayName() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, item != null ? item.getStatus() : null);
  }
}
