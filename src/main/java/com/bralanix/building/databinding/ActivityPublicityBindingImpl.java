/*
 * Shows the PublicityViewModel content text in tvContent: executeBindings registers one LiveData
 * and copies its value into the view on every pass. setViewModel and any change of that LiveData
 * set the dirty bit and request a rebind, and invalidateAll resets the flags to its own bit. The
 * flags are only touched under synchronized (this).
 */
package com.bralanix.building.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.building.R;

/**
 * Finds the activity_publicity views by id and binds its variables.
 */
public class ActivityPublicityBindingImpl extends ActivityPublicityBinding {

  /**
   * tv_content takes slot 1 because slot 0 is the root, which is why 2 is passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_content, 1);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityPublicityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityPublicityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the single LiveData slot used in executeBindings.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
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
    // Only BR.viewModel (5) is taken, and any other id returns false.
    if (com.bralanix.building.BR.viewModel == variableId) {
      setViewModel((com.bralanix.building.publicity.PublicityViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.building.publicity.PublicityViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the values are read, so a change during the pass is not lost
      // but triggers another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.building.publicity.PublicityViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getContent() : null;
    // With no view model the LiveData is null, and the old observer, if any, is removed.
    updateLiveDataRegistration(0, ld0);
    // setText gets null both when there is no view model and before the LiveData has a value.
    this.tvContent.setText(ld0 != null ? ld0.getValue() : null);
  }
}
