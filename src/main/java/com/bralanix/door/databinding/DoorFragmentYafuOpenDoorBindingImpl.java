/*
 * Builds the remote-unlock page binding from its root. It maps six ids to slots, casts each slot
 * to the type the base class expects, and clears the root's layout tag before tagging the root
 * with this binding. The layout has no variables, so binding reduces to setting and clearing
 * mDirtyFlags under the lock on this.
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
 * The remote unlock page: toolbar, help link, the door grid and the empty state with its refresh.
 */
public class DoorFragmentYafuOpenDoorBindingImpl extends DoorFragmentYafuOpenDoorBinding {

  /**
   * Slot order here must match the cast order in the private constructor, or a view lands in a
   * field of the wrong type.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.tv_door_help, 2);
    sViewsWithIds.put(R.id.rv_doors, 3);
    sViewsWithIds.put(R.id.empty_layout, 4);
    sViewsWithIds.put(R.id.tv_refresh_desc, 5);
    sViewsWithIds.put(R.id.tv_refresh, 6);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public DoorFragmentYafuOpenDoorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus six ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private DoorFragmentYafuOpenDoorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The LRecyclerView and MyToolBar casts depend on those ids naming views of exactly these
    // classes in the layout.
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.TextView) bindings[2], (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Runs last, after the fields and tags are set, so the rebind it requests works on a complete
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Asks the library to schedule executeBindings; the mask stays 0x2 until that runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings.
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
    // Sets bit 0x1 and reports the change as handled.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
