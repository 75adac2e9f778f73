/*
 * Shows one Guest's full name and marks the name view selected when the guest's selected value is
 * true. setItem stores the guest and requests a rebind, and executeBindings writes both the text
 * and the selected state. A changed selection therefore appears only after setItem is called again
 * or the binding is invalidated.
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
 * Binds one past guest: the name, selected when picked.
 */
public class ItemGuestBindingImpl extends ItemGuestBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemGuestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and tv_name at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemGuestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, so no observers are held.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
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
    if (BR.item == variableId) {
      setItem((com.bralanix.guest.model.Guest) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.guest.model.Guest item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
      mDirtyFlags = 0;
    }
    com.bralanix.guest.model.Guest guest = mItem;
    // A null item leaves the text and selected state from the previous guest.
    if (guest != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, guest.getFullName());
      // A null selected value and a false one both give false, so a guest whose selected is null
      // shows as unselected.
      this.tvName.setSelected(Boolean.TRUE.equals(guest.getSelected()));
    }
  }
}
