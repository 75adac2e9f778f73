/*
 * Maps the screen's nine views to array slots and keeps the VrPreviewMainViewModel on the binding.
 * The constructor passes the views up and calls invalidateAll, so a first bind is queued.
 * setViewModel and onFieldChange set a dirty bit and request a rebind, and executeBindings clears
 * the flags. The flags are shared by these methods and guarded by the instance lock.
 */
package com.bralanix.vr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.vr.R;

/**
 * Finds the fragment_building_vr_preview_main views by id and binds its variables.
 */
public class FragmentBuildingVrPreviewMainBindingImpl extends FragmentBuildingVrPreviewMainBinding {

  /**
   * Slot 0 is the root, so the nine views fill slots 1 to 9 and mapBindings is asked for 10.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.city, 1);
    sViewsWithIds.put(R.id.phone_icon, 2);
    sViewsWithIds.put(R.id.product_type, 3);
    sViewsWithIds.put(R.id.price, 4);
    sViewsWithIds.put(R.id.sort_type, 5);
    sViewsWithIds.put(R.id.total, 6);
    sViewsWithIds.put(R.id.show_vr_only, 7);
    sViewsWithIds.put(R.id.list, 8);
    sViewsWithIds.put(R.id.empty, 9);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentBuildingVrPreviewMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentBuildingVrPreviewMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.CheckedTextView) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[8], (android.widget.TextView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    // Records this binding on the root view so binding that view again finds this object.
    setRootTag(root);
    // The flags start at -1, so hasPendingBindings is true until this first pass.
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
    if (com.bralanix.vr.BR.viewModel == variableId) {
      // A value that is not a VrPreviewMainViewModel throws ClassCastException; other ids return
      // false.
      setViewModel((com.bralanix.vr.model.VrPreviewMainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.vr.model.VrPreviewMainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the binding are told the view model changed before the rebind is requested.
    notifyPropertyChanged(com.bralanix.vr.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true has ViewDataBinding schedule a rebind for the change.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only resets the flags; no view is written from mViewModel in this method.
      mDirtyFlags = 0;
    }

  }
}
