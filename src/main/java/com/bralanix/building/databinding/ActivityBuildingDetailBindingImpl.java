/*
 * Connects the activity_building_detail views to a BuildingDetailViewModel. The constructor finds
 * the views, wires two click handlers and schedules a first bind, and executeBindings then copies
 * five LiveData values into the views. Changes arrive through setViewModel or onFieldChange, each
 * of which sets a dirty bit and requests a rebind, and invalidateAll does the same with its own
 * bit. mDirtyFlags is read and written only under synchronized (this).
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
 * Finds the activity_building_detail views by id and binds its variables.
 */
public class ActivityBuildingDetailBindingImpl extends ActivityBuildingDetailBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * twelve views take slots 1 to 12 and the array needs 13 entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.tv_mask, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.tab_layout_building, 4);
    sViewsWithIds.put(R.id.indicator_layout, 5);
    sViewsWithIds.put(R.id.layout_top_view, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
    sViewsWithIds.put(R.id.tv_location_name, 8);
    sViewsWithIds.put(R.id.tv_address, 9);
    sViewsWithIds.put(R.id.tv_set_mine, 10);
    sViewsWithIds.put(R.id.tv_is_mine, 11);
    sViewsWithIds.put(R.id.tv_switch, 12);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityBuildingDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityBuildingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of LiveData slots, 0 to 4, that executeBindings registers.
    super(bindingComponent, root, 5, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.view.View) bindings[2], (com.google.android.material.appbar.AppBarLayout) bindings[3], (com.google.android.material.tabs.TabLayout) bindings[4], (com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mViewModel at click time, so a view model set after construction is used.
    // A tap before one is set does nothing, and the switch listener below follows the same rule.
    this.tvSetMine.setOnClickListener(v -> {
      com.bralanix.building.detail.BuildingDetailViewModel vm = mViewModel;
      if (vm != null) vm.postDialogEvent();
    });
    this.tvSwitch.setOnClickListener(v -> {
      com.bralanix.building.detail.BuildingDetailViewModel vm = mViewModel;
      if (vm != null) vm.postFinishEvent();
    });
    // The initial -1 already marks everything pending, and this call also queues the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR, so earlier bits are dropped. Any nonzero value still
      // forces the full executeBindings, which does not look at which bit is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction (-1) until executeBindings clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.viewModel (5) is accepted. Other ids return false so the caller can tell the
    // variable is not part of this layout.
    if (com.bralanix.building.BR.viewModel == variableId) {
      setViewModel((com.bralanix.building.detail.BuildingDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.building.detail.BuildingDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear of the swap before the rebind is requested.
    notifyPropertyChanged(com.bralanix.building.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true tells ViewDataBinding that a rebind is needed. localFieldId is ignored
    // because the whole binding is redone.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read. A change that lands during the pass
      // therefore sets them again and triggers another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.bralanix.building.detail.BuildingDetailViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getLocationName() : null;
    // Registering each slot on every pass moves observation to the current view model's LiveData.
    // A null LiveData, as when no view model is set, drops the old registration.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getTitleText() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getOtherLocation() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<java.lang.Boolean> ld3 = vm != null ? vm.getCurrentLocation() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.building.model.BuildingDetailListItem>> ld4 = vm != null ? vm.getDetailListItems() : null;
    updateLiveDataRegistration(4, ld4);
    this.tvLocationName.setText(ld0 != null ? ld0.getValue() : null);
    this.tvAddress.setText(ld1 != null ? ld1.getValue() : null);
    // Only Boolean.TRUE shows the view. False, a null value or a missing LiveData hides it with
    // GONE; for example, ld2 holding null gives GONE.
    this.tvSetMine.setVisibility(ld2 != null && Boolean.TRUE.equals(ld2.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvIsMine.setVisibility(ld3 != null && Boolean.TRUE.equals(ld3.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE);
    java.util.List items = ld4 != null ? ld4.getValue() : null;
    // A null list skips the call, so the recycler keeps what it showed before instead of being
    // emptied.
    if (items != null) this.recyclerView.replaceData(items);
  }
}
