/*
 * Concrete binding for the item_account_manage row layout. setItem or setVariable stores a
 * SettingsItemData, marks the dirty mask and schedules a rebind. executeBindings then clears the
 * mask and rewrites every bound view from the item, whatever bits were set. A null item leaves
 * texts empty, hides the subtitle and makes the icon INVISIBLE.
 */
package com.bralanix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.BR;
import com.bralanix.setting.R;

/**
 * One settings row: title, subtitle, value and the arrow.
 */
public class ItemAccountManageBindingImpl extends ItemAccountManageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 0 is the root; the five row views take slots 1 to 5 in constructor order.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_left, 1);
    sViewsWithIds.put(R.id.tv_subtitle, 2);
    sViewsWithIds.put(R.id.tv_right, 3);
    sViewsWithIds.put(R.id.iv_right, 4);
    sViewsWithIds.put(R.id.divider, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /**
   * The count 6 covers the root plus the five row views.
   */
  public ItemAccountManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemAccountManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.view.View) bindings[5]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view for later lookup.
    setRootTag(root);
    // Sets the mask to 0x2 and schedules the first pass, so the row is cleared even before an item
    // arrives.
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
    // Only BR.item is accepted; a value that is not a SettingsItemData throws ClassCastException
    // at the cast.
    if (BR.item == variableId) {
      setItem((com.bralanix.setting.model.SettingsItemData) variable);
      return true;
    }
    return false;
  }

  /**
   * Null is allowed and leads the next pass to blank the row.
   */
  @Override
  public void setItem(@Nullable com.bralanix.setting.model.SettingsItemData item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies callbacks on this binding that item changed, before the rebind runs.
    notifyPropertyChanged(BR.item);
    // Schedules a pending pass; several setItem calls before it runs collapse into one.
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

  /**
   * The mask is cleared before the views are written, so a change arriving during the pass marks
   * it dirty again.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Reads the field once, so every view in this pass uses the same item.
    com.bralanix.setting.model.SettingsItemData item = mItem;
    // A null item sets null text, which leaves the view empty.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, item != null ? item.getLeftText() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, item != null ? item.getRightText() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, item != null ? item.getLeftSubtitle() : null);
    // GONE rather than INVISIBLE, so a row without a subtitle takes no space for it.
    this.tvSubtitle.setVisibility(item != null && item.hasLeftSubtitle() ? View.VISIBLE : View.GONE);
    // The image is changed only when an item exists; with null, the old image stays but is hidden
    // by the next line.
    if (item != null) this.ivRight.setImageResource(item.getRightIcon());
    // INVISIBLE keeps the icon's space, so right text lines up whether or not the arrow shows; for
    // example, an item with isShowRightIcon false keeps its width reserved.
    this.ivRight.setVisibility(item != null && item.isShowRightIcon() ? View.VISIBLE : View.INVISIBLE);
  }
}
