/*
 * Finds the banner's four views in one pass, clears the layout tag on the root and stores itself
 * there, so a second bind on the same view returns this binding. The banner has no variables, so a
 * rebind only clears the dirty flag.
 */
package com.app.wwc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.gcapp.R;

/**
 * Finds the layout_system_message views by id.
 */
public class LayoutSystemMessageBindingImpl extends LayoutSystemMessageBinding {

  /**
   * Maps the ids to slots 1 to 4. Slot 0 is the root, so mapBindings gets five slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.snackbar_tv_message, 1);
    sViewsWithIds.put(R.id.snackbar_layout_go, 2);
    sViewsWithIds.put(R.id.snackbar_btn_go, 3);
    sViewsWithIds.put(R.id.snackbar_layout_close, 4);
  }

  private long mDirtyFlags = -1L;

  public LayoutSystemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LayoutSystemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty and asks for a rebind, which here does nothing beyond clearing the
    // flag.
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
    // True from invalidateAll until executeBindings has run.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
