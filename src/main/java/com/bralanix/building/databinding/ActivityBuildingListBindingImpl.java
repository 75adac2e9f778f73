/*
 * Binds a BuildingListViewModel to the city flexbox and the building list: executeBindings
 * registers three LiveData sources and pushes their current values into the views. setModel and
 * any LiveData change set the dirty bit and request a rebind, while invalidateAll overwrites the
 * flags with its own bit. Every pass redoes the whole binding, so which bit is set never changes
 * what runs.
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
 * Finds the activity_building_list views by id and binds its variables.
 */
public class ActivityBuildingListBindingImpl extends ActivityBuildingListBinding {

  /**
   * Slot 0 of the bindings array is the root, so the two views take slots 1 and 2 and mapBindings
   * is asked for 3 entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flexbox_location, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityBuildingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityBuildingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 matches the LiveData slots 0 to 2 registered in executeBindings.
    super(bindingComponent, root, 3, (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[1], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[2]);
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
    // Only BR.model (4) is handled. BR.viewModel or any other id returns false.
    if (com.bralanix.building.BR.model == variableId) {
      setModel((com.bralanix.building.list.BuildingListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.building.list.BuildingListViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.model);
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
      // Clearing first means that a LiveData change during this pass sets a bit again and
      // schedules another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.building.list.BuildingListViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.serviceapi.bean.DefaultFlowModel>> ld0 = vm != null ? vm.getCityList() : null;
    // Re-registering on each pass follows a model swap. With no model, the null LiveData removes
    // the previous observer.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.building.model.Building>> ld1 = vm != null ? vm.getBuildings() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getLoadingState() : null;
    updateLiveDataRegistration(2, ld2);
    java.util.List cities = ld0 != null ? ld0.getValue() : null;
    // A null city list leaves the chips as they are instead of clearing them.
    if (cities != null) this.flexboxLocation.populate(cities);
    java.util.List buildings = ld1 != null ? ld1.getValue() : null;
    // onDataLoaded is skipped for a null list, so the previous buildings stay shown.
    if (buildings != null) this.recyclerView.onDataLoaded(buildings);
    // Unlike the two lists, the loading state is always passed on, including null when there is no
    // model or no value yet.
    this.recyclerView.setError(ld2 != null ? ld2.getValue() : null);
  }
}
