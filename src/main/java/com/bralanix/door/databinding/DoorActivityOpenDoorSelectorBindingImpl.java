/*
 * Builds the selector binding from an inflated root by finding its four views by id and passing
 * them to the base constructor. The layout binds no variables, so the only state is mDirtyFlags,
 * and every read or write of it takes the lock on this. The constructor ends with invalidateAll,
 * which sets the mask and requests a rebind. executeBindings then only clears the mask, which is
 * the value hasPendingBindings reports.
 */
package com.bralanix.door.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.BR;
import com.bralanix.door.R;

/**
 * The unlock selector: the pager of unlock pages and the two tabs under it.
 */
public class DoorActivityOpenDoorSelectorBindingImpl extends DoorActivityOpenDoorSelectorBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the root, so
   * these slots run from 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.door_view_pager, 1);
    sViewsWithIds.put(R.id.bottom_layout, 2);
    sViewsWithIds.put(R.id.tv_scan_qr_code, 3);
    sViewsWithIds.put(R.id.tv_one_touch_door, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public DoorActivityOpenDoorSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A slot count of 5 covers the root plus the four ids. The private constructor casts slots 1
    // to 4 to the view types the base class expects.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DoorActivityOpenDoorSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.viewpager.widget.ViewPager) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // The root's layout tag is cleared first, then the root is tagged with this binding so later
    // lookups on the view can find it.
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
    // The layout declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There are no expressions to push into the views. Clearing the mask makes
      // hasPendingBindings false until the next invalidate or change.
      mDirtyFlags = 0;
    }
  }
}
