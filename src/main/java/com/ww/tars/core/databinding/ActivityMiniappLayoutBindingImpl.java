/*
 * Finds the layout's views once by id and hands them to the base binding. The dirty flag follows
 * the rebind cycle: invalidateAll marks the binding dirty and schedules a rebind, and
 * executeBindings only clears the flag, because no variable or field is observed.
 */
package com.ww.tars.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ww.tars.core.R;

/**
 * The mini-app screen's binding: the activity sets its views itself, so no expression is bound here.
 */
public class ActivityMiniappLayoutBindingImpl extends ActivityMiniappLayoutBinding {

  /**
   * Maps each child id to its slot in the bindings array; slot 0 is left for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.miniapp_bar_back, 2);
    sViewsWithIds.put(R.id.miniapp_bar_title, 3);
    sViewsWithIds.put(R.id.twebview, 4);
  }

  /**
   * Starts at -1, with every bit set, and holds 0x1 once the constructor's invalidateAll has run;
   * 0 means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityMiniappLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityMiniappLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (android.widget.RelativeLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (com.ww.tars.core.TWebView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
