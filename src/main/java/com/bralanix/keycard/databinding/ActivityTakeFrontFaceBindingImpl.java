/*
 * Ties the front face layout to a binding that holds a model but sets no view values;
 * executeBindings only clears the dirty flags. The nine views are found once through mapBindings
 * and handed to the base constructor. setModel and invalidateAll only mark the binding dirty and
 * request a rebind, and hasPendingBindings stays true until that pass.
 */
package com.bralanix.keycard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.BR;
import com.bralanix.keycard.R;

/**
 * The front face shot: the camera preview, the face frame, the texts and the shutter.
 */
public class ActivityTakeFrontFaceBindingImpl extends ActivityTakeFrontFaceBinding {

  /**
   * Slot 0 is left for the root; the nine ids take slots 1 to 9 in the order the base constructor
   * expects.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview, 1);
    sViewsWithIds.put(R.id.top_view, 2);
    sViewsWithIds.put(R.id.tool_bar, 3);
    sViewsWithIds.put(R.id.face, 4);
    sViewsWithIds.put(R.id.desc, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.tv_desc, 7);
    sViewsWithIds.put(R.id.bottom_view, 8);
    sViewsWithIds.put(R.id.iv_take_face, 9);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityTakeFrontFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root plus nine ids, iv_take_face last at 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ActivityTakeFrontFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, as nothing is observed. Each cast must match the view type in the layout, or
    // it throws ClassCastException.
    super(bindingComponent, root, 0, (android.view.SurfaceView) bindings[1], (android.view.View) bindings[2], (com.bralanix.appkit.widget.MyToolBar) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.view.View) bindings[8], (android.widget.ImageView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules the first pass.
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
    if (BR.model == variableId) {
      // Throws ClassCastException if the value passed for the model id is of another type.
      setModel((com.bralanix.keycard.frontface.TakeFrontFaceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.frontface.TakeFrontFaceViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    // The model is stored before this call, so the scheduled pass sees it.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Any change notice marks the binding dirty and asks for a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    // No views are set here, so a rebind only resets the flags.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
