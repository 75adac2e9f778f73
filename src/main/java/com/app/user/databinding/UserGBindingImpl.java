/*
 * Shows the item bound under BR.d as the root TextView's text. setD stores the item, marks the
 * binding dirty and requests a rebind. executeBindings then clears the flags and writes the text.
 */
package com.app.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.user.BR;
import com.app.user.R;

/**
 * Binds one list row: the item's text.
 */
public class UserGBindingImpl extends UserGBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    // Left empty because the only view is the root, which mapBindings returns in slot 0 by itself.
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public UserGBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private UserGBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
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
    if (BR.d == variableId) {
      // Any object is accepted here; executeBindings decides what it shows.
      setD((Object) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setD(@Nullable Object d) {
    this.mD = d;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.d);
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
    Object item = mD;
    // Only CharSequence items become text. For example, the String labels of a menu list appear as
    // given, while null or an Integer gives an empty line.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGenderItem, item instanceof CharSequence ? (CharSequence) item : "");
  }
}
