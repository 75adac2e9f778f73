/*
 * Concrete binding for the door card. It finds five views by id, casts them and hands them to the
 * base class. It also clears the root's layout tag and tags the root with this binding. With no
 * variables, its only state is mDirtyFlags: invalidateAll sets it to 0x2, a field change ORs in
 * 0x1, and executeBindings resets it to 0.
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
 * One door card: the progress ring, the open animation and the door name.
 */
public class DoorItemYafuDoorDataBindingImpl extends DoorItemYafuDoorDataBinding {

  /**
   * Slots 1 to 5 in the order the base constructor takes them; slot 0 is left for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.door_layout, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.door_lottie_animation, 3);
    sViewsWithIds.put(R.id.v_anim, 4);
    sViewsWithIds.put(R.id.tv_door_name, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public DoorItemYafuDoorDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots cover the root plus five ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DoorItemYafuDoorDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // doorLayout and vAnim are cast only to View, so they can be any view class in the layout.
    super(bindingComponent, root, 0, (android.view.View) bindings[1], (com.bralanix.door.widget.CircleProgressView) bindings[2], (com.airbnb.lottie.LottieAnimationView) bindings[3], (android.view.View) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any earlier bits with 0x2 rather than ORing them in.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Non-zero means a rebind is still due.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Reporting true tells the library the change was handled.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing else is bound, so the card's views keep whatever the caller sets directly.
      mDirtyFlags = 0;
    }
  }
}
