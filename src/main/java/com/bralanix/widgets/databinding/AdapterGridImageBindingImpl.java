/*
 * Loads a GridPictureItem's picture into ivPortrait whenever the item or the whole binding is
 * marked dirty. mDirtyFlags is the state that setItem, invalidateAll and executeBindings share,
 * and each of them touches it only inside synchronized (this). executeBindings swaps the flags to
 * 0 before reading mItem.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.BR;
import com.bralanix.widgets.R;
import com.bralanix.widgets.recyclerview.grid.GridPictureItem;
import com.bralanix.widgets.utils.ContextExtensionsKt;

/**
 * Finds the adapter_grid_image views by id and binds its variables.
 */
public class AdapterGridImageBindingImpl extends AdapterGridImageBinding {

  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_portrait, 1);
  }

  public AdapterGridImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are two slots, and the constructor reads only slot 1, ivPortrait.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private AdapterGridImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.item is accepted; any other id returns false and leaves the binding unchanged. A
    // value that is not a GridPictureItem fails the cast.
    if (BR.item == variableId) {
      setItem((GridPictureItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(GridPictureItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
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
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (mItem != null) {
        // Prefers getScaleAccessUrl and falls back to getPath only when it is null, so an item
        // with both shows the scaled one.
        ContextExtensionsKt.loadImage(this.ivPortrait, mItem.getScaleAccessUrl() != null ? mItem.getScaleAccessUrl() : mItem.getPath(), 0, 0f, 0, 0, null, null, null, false);
      }
    }
  }
}
