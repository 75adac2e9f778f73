/*
 * Finds the animation view once, at construction, and passes it to the base binding. The layout
 * has no variables, so a rebind only clears the dirty flag.
 */
package com.app.wwc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.bralanix.gcapp.R;

/**
 * Finds the activity_main views by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  /**
   * Maps the animation view's id to slot 1 of the bindings array. Slot 0 is the root, so
   * mapBindings is asked for two slots.
   */
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.animation_view, 1);
  }

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One dirty bit stands for everything. executeBindings clears it, and hasPendingBindings
      // reports whether it is still set.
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
  public boolean setVariable(int variableId, Object variable) {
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
