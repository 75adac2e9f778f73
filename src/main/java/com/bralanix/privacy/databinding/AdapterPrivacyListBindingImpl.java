/*
 * Binds one privacy menu row from a plain String item. setItem stores the item, sets dirty flag
 * 0x1 and requests a rebind, and executeBindings writes the item into the row's name text.
 * mapBindings finds the root and the two views with ids, and they are passed to the base
 * constructor. No observable fields are watched, so the text changes only through setItem or
 * setVariable.
 */
package com.bralanix.privacy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bralanix.privacy.BR;
import com.bralanix.privacy.R;

/**
 * Binds one row of the privacy menu: its name.
 */
public class AdapterPrivacyListBindingImpl extends AdapterPrivacyListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the iv_more view and slot 2 the tv_item_name view; slot 0 is the root.
    sViewsWithIds.put(R.id.iv_more, 1);
    sViewsWithIds.put(R.id.tv_item_name, 2);
  }

  /** Bit 0x1 marks a variable change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterPrivacyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private AdapterPrivacyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as a RelativeLayout, slot 1 as an ImageView and slot 2 as a
    // TextView; a layout with other view types fails these casts.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);
    this.layoutPrivacy.setTag(null);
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
      // Casts to String, so binding any other type to item throws ClassCastException; null is
      // accepted.
      setItem((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable String item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed here, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Sets the text on every pass, whichever flag was set. TextViewBindingAdapter skips the call
    // when the text is unchanged, and a null item shows an empty name.
    TextViewBindingAdapter.setText(this.tvItemName, mItem);
  }
}
