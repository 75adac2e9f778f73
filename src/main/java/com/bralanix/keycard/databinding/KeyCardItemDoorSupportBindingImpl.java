/*
 * Maps the ten row views to slots 1 to 10 and passes them to the base constructor with the casts
 * it needs. The rest is the shared dirty-flag cycle. With no variables, setVariable refuses every
 * id and executeBindings only resets the flags. The row's icon, texts, switch and link views are
 * filled by whatever code holds the binding.
 */
package com.bralanix.keycard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.BR;
import com.bralanix.keycard.R;

/**
 * One unlock method: icon, name, status or switch, the activate button, the door list link and the problem link.
 */
public class KeyCardItemDoorSupportBindingImpl extends KeyCardItemDoorSupportBinding {

  /**
   * Slot numbers follow the order of the base constructor's parameters. Slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_card, 1);
    sViewsWithIds.put(R.id.tv_card_name, 2);
    sViewsWithIds.put(R.id.tv_card_status, 3);
    sViewsWithIds.put(R.id.switch_choose, 4);
    sViewsWithIds.put(R.id.btn_to_active, 5);
    sViewsWithIds.put(R.id.tv_door_desc, 6);
    sViewsWithIds.put(R.id.door_more_layout, 7);
    sViewsWithIds.put(R.id.tv_open_door_list, 8);
    sViewsWithIds.put(R.id.iv_door_list_more, 9);
    sViewsWithIds.put(R.id.tv_door_problem, 10);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public KeyCardItemDoorSupportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: ten mapped views plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private KeyCardItemDoorSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is cast to OpenFaceSwitchView and slot 7 to LinearLayout. The rest are platform text
    // or image views, as the layout declares them.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (com.bralanix.keycard.widget.OpenFaceSwitchView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The first pass is scheduled here. It only clears the flags, since no view is bound to data.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites any earlier bits with the invalidate bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set, which includes the starting value of -1.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The row declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Marks a rebind for any reported change and returns true.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole pass for this row.
      mDirtyFlags = 0;
    }
  }
}
