/*
 * Binds the tab title layout, where the root itself is the title view. The id map is empty, so the
 * root takes slot 0 of a two-entry bindings array and is also exposed as communityTvTitle. No
 * variable or LiveData is bound, so executeBindings only clears the dirty bits.
 */
package com.bralanix.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.community.BR;
import com.bralanix.community.R;

/**
 * A community tab's title view; the fragment sets its text.
 */
public class LayoutCommunityTabBindingImpl extends LayoutCommunityTabBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public LayoutCommunityTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private LayoutCommunityTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed-field slots: nothing in this binding is watched.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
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
    // No variable is declared for this layout, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags makes hasPendingBindings return false; no view is touched.
      mDirtyFlags = 0;
    }
  }
}
