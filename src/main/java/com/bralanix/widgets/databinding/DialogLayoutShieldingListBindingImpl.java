/*
 * Connects the shielding list dialog views to their base binding. A static table maps each view id
 * to a slot, mapBindings fills a four-entry array from the tree, and the private constructor casts
 * slots 1 to 3 into the base fields. With no variables, setVariable always returns false and
 * executeBindings does nothing but clear the dirty flags.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.recyclerview.PageRecyclerView;

/**
 * Finds the dialog_layout_shielding_list views by id.
 */
public class DialogLayoutShieldingListBindingImpl extends DialogLayoutShieldingListBinding {

  /**
   * The slot numbers here must match the cast order in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_button, 1);
    sViewsWithIds.put(R.id.re_layout, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  public DialogLayoutShieldingListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots cover indices 0 to 3, and the table uses 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogLayoutShieldingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view of another type at recycler_view fails this cast with ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[1], (RelativeLayout) bindings[2], (PageRecyclerView) bindings[3]);
    setRootTag(root);
    // Sets the flags and schedules the first pass, which for this layout only resets them.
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
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Cleared under the lock so hasPendingBindings turns false after the pass.
      mDirtyFlags = 0;
    }
  }
}
