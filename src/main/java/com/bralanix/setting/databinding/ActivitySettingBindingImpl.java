/*
 * Finds the settings layout's views, wires the version row's tap to the view model, and on each
 * rebind reads three LiveData of SettingViewModel: a String into tvVersion, a Boolean into
 * tvUpdate's visibility and a list into the recycler's adapter. setViewModel or any LiveData
 * change sets a dirty bit and requests a rebind; executeBindings clears the bits and re-registers
 * all three in slots 0 to 2.
 */
package com.bralanix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.BR;
import com.bralanix.setting.R;

/**
 * Binds the settings screen to SettingViewModel: the version row and its update mark; tapping it offers the update.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Root 0, then recycler_view 1 up to mb_logout 5, six entries, the 6 given to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.ll_version, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
    sViewsWithIds.put(R.id.tv_update, 4);
    sViewsWithIds.put(R.id.mb_logout, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 watched slots, matching the LiveData registered at 0, 1 and 2 in executeBindings.
    super(bindingComponent, root, 3, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // the version row shows a newer version when there is one
    this.llVersion.setOnClickListener(v -> {
      // The view model is read at tap time, so a tap before setViewModel, or after it is set to
      // null, does nothing.
      com.bralanix.setting.setting.SettingViewModel vm = mViewModel;
      if (vm != null) vm.emitPendingUpdate();
    });
    // Runs after the listener is set; the flags become 0x2 and the first rebind fills the views.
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
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.setting.setting.SettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.setting.setting.SettingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      // Clearing first means a change arriving during this pass dirties the flags again and is
      // bound on a later pass, not lost.
      mDirtyFlags = 0;
    }
    com.bralanix.setting.setting.SettingViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getTitleLiveData() : null;
    // With no view model each slot is registered with null, dropping any LiveData watched from an
    // earlier view model.
    updateLiveDataRegistration(0, ld0);
    java.lang.String title = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getDividerLiveData() : null;
    updateLiveDataRegistration(1, ld1);
    // hasUpdate comes from getDividerLiveData; a null value hides the update mark below, like
    // FALSE.
    java.lang.Boolean hasUpdate = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.setting.model.SettingsItemData>> ld2 = vm != null ? vm.getSettingsLiveData() : null;
    updateLiveDataRegistration(2, ld2);
    java.util.List<com.bralanix.setting.model.SettingsItemData> items = ld2 != null ? ld2.getValue() : null;
    // A null title is passed on too, leaving tvVersion with no text.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, title);
    // the settings rows are the recycler's items (the activity sets its adapter)
    if (items != null && this.recyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.setting.model.SettingsItemData>) this.recyclerView.getAdapter()).setItems(items);
    }
    // Only Boolean.TRUE shows the mark; FALSE or null gives GONE, which also frees its space in
    // the layout.
    this.tvUpdate.setVisibility(Boolean.TRUE.equals(hasUpdate) ? View.VISIBLE : View.GONE);
  }
}
