/*
 * Concrete binding for one login-option row. Each pass sets the icon from the Triple's first
 * element and the name from its second. Nothing is observed, so the row changes only when setItem
 * or invalidateAll sets mDirtyFlags and schedules a pass. executeBindings clears the flags under
 * the lock before it reads mItem.
 */
package com.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.login.BR;
import com.app.login.R;

/**
 * Binds one option of the login "more" sheet: icon and name.
 */
public class AdapterItemLoginTypeBindingImpl extends AdapterItemLoginTypeBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterItemLoginTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private AdapterItemLoginTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot count is 0 because nothing is observed. The icon and the name come from mapped
    // slots 1 and 2.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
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
      // Because of generics, this cast checks only the raw Triple type, so wrong element types
      // fail later, in executeBindings, with ClassCastException.
      setItem((kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType>) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType> item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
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
      mDirtyFlags = 0;
    }
    kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType> item = mItem;
    // A null item leaves both views as they were.
    if (item != null) {
      // getFirst() is unboxed here, so the first element must be a non-null resource id. A null
      // would throw NullPointerException.
      this.ivIcon.setImageResource(item.getFirst());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, item.getSecond());
    }
  }
}
