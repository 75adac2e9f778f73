/*
 * Connects the popup action dialog views to their base binding. A static table gives each view id
 * a slot, and mapBindings fills a seven-entry array from the inflated tree. The private
 * constructor then casts slots 1 to 6 into the base class fields in order. The layout has no
 * variables, so setVariable always returns false and executeBindings only clears the dirty flags.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bralanix.widgets.R;

/**
 * Finds the dialog_layout_popup_action views by id.
 */
public class DialogLayoutPopupActionBindingImpl extends DialogLayoutPopupActionBinding {

  /**
   * Slot numbers must match the casts in the private constructor. A view of another type in a slot
   * fails there with ClassCastException.
   */
  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_dialog_root, 1);
    sViewsWithIds.put(R.id.ll_popup_container, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.fl_popup_content, 5);
    sViewsWithIds.put(R.id.rv_actions, 6);
  }

  public DialogLayoutPopupActionBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots cover indices 0 to 6, and the table uses 1 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private DialogLayoutPopupActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (FrameLayout) bindings[5], (RecyclerView) bindings[6]);
    setRootTag(root);
    // Marks the binding dirty so a first pass is scheduled. With nothing bound, that pass only
    // resets the flags.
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
    // No variables are declared for this layout, so every id is reported as not handled.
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
      // Clearing the flags under the lock is what makes hasPendingBindings return false once the
      // pass has run.
      mDirtyFlags = 0;
    }
  }
}
