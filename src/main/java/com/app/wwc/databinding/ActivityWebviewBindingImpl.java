/*
 * Finds the toolbar, text view and web view in one pass over the inflated tree, clears the root's
 * layout tag and stores itself on the root. With no layout variables, a rebind only clears the
 * dirty flag.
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
 * Finds the activity_webview views by id.
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

  /**
   * Slots 1 to 3 of the bindings array. Slot 0 is the root, so mapBindings is asked for four.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.text_view, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to the single bit 0x2,
   * and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.TextView) bindings[2], (android.webkit.WebView) bindings[3]);
    ((View) bindings[0]).setTag(null);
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
