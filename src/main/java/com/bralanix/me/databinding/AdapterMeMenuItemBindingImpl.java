/*
 * Renders a MeItemModel into a menu row. setD stores the model and schedules a rebind.
 * executeBindings reads the icon, title, description and new-tag flag on each pass and sets the
 * views and their visibilities. Nothing is observed, so the row refreshes only on setD or
 * invalidateAll.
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
 * One Me tab menu row: icon, title, description (the credits tip) and the new tag.
 */
public class AdapterMeMenuItemBindingImpl extends AdapterMeMenuItemBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_desc, 3);
    sViewsWithIds.put(R.id.tv_new_tag, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterMeMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root and 1 to 4 are the views, so the array has 5 entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AdapterMeMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields, so onFieldChange is not reached through registrations of this class.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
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
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.d is 1 in this module's BR; other ids return false.
    if (BR.d == variableId) {
      setD((com.bralanix.me.model.MeItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setD(@Nullable com.bralanix.me.model.MeItemModel d) {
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
      // Cleared before reading, so a setD arriving mid-pass gets another pass.
      mDirtyFlags = 0;
    }
    // A null model clears the icon and title and hides both the description and the new tag.
    com.bralanix.me.model.MeItemModel item = mD;
    this.ivIcon.setImageDrawable(item != null ? item.getResId() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, item != null ? item.getTitle() : null);
    java.lang.String desc = item != null ? item.getDesc() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, desc);
    // Example: a desc of null or "" hides the view, and "abc" shows it.
    this.tvDesc.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
    // Shown only when a model exists and getShowNewTag is true.
    this.tvNewTag.setVisibility(item != null && item.getShowNewTag() ? View.VISIBLE : View.GONE);
  }
}
