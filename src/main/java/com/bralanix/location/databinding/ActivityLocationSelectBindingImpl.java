/*
 * Connects the building picker to its NewLocationSelectViewModel. The constructor wires the
 * city-switch tap to showFinish and the confirm tap to submitSelection. Each binding pass reads
 * three LiveData values (message, selected count and location items) and registers each one, so a
 * later change marks the binding dirty through onFieldChange. The pass writes the message into the
 * city name, sets the plural count label and confirm's enabled state, and copies the items into
 * the list's inner adapter.
 */
package com.bralanix.location.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.location.BR;
import com.bralanix.location.R;

/**
 * Binds the building picker: city name, switch city, the count of checked buildings and confirm.
 */
public class ActivityLocationSelectBindingImpl extends ActivityLocationSelectBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These ids map to binding slots 1 to 5 in the order the parent constructor takes its views.
    // Slot 0 is the root, hence 6 in mapBindings.
    sViewsWithIds.put(R.id.recycler_view_location, 1);
    sViewsWithIds.put(R.id.tv_city_name, 2);
    sViewsWithIds.put(R.id.tv_city_select, 3);
    sViewsWithIds.put(R.id.tv_selected_count, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLocationSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityLocationSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (com.github.jdsjlzx.recyclerview.LRecyclerView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // mViewModel is read when the tap happens, so a tap before setViewModel, or after it is set to
    // null, does nothing.
    this.tvCitySelect.setOnClickListener(v -> {
      com.bralanix.location.location.NewLocationSelectViewModel vm = mViewModel;
      if (vm != null) vm.showFinish();
    });
    this.tvConfirm.setOnClickListener(v -> {
      com.bralanix.location.location.NewLocationSelectViewModel vm = mViewModel;
      if (vm != null) vm.submitSelection();
    });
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
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.location.location.NewLocationSelectViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.location.location.NewLocationSelectViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.location.location.NewLocationSelectViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getMessage() : null;
    // Slots 0 to 2 match the three local fields reserved in the constructor. Registering again on
    // every pass keeps the binding observing whatever LiveData the current view model returns.
    updateLiveDataRegistration(0, ld0);
    java.lang.String message = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Integer> ld1 = vm != null ? vm.getSelectedCount() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.Integer count = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.location.location.LocationItem>> ld2 = vm != null ? vm.getLocationItems() : null;
    updateLiveDataRegistration(2, ld2);
    java.util.List<com.bralanix.location.location.LocationItem> items = ld2 != null ? ld2.getValue() : null;
    // A null item list leaves the adapter untouched. Otherwise the list is copied into a new
    // ArrayList before setItems, so the adapter holds its own list rather than the LiveData's.
    if (items != null && this.recyclerViewLocation.getAdapter() instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) {
      androidx.recyclerview.widget.RecyclerView.Adapter<?> inner = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) this.recyclerViewLocation.getAdapter()).getInnerAdapter();
      if (inner instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) ((com.bralanix.widgets.recyclerview.AbstractAdapter<Object>) inner).setItems(new java.util.ArrayList<Object>(items));
    }
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCityName, message);
    // Example: a count of 3 gives getQuantityString(..., 3, 3), which picks the plural form for 3,
    // formats 3 into it, and enables confirm. A null count is shown as 0 and leaves confirm
    // disabled.
    int n = count == null ? 0 : count;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedCount, getRoot().getResources().getQuantityString(R.plurals.location_select_selected_count, n, n));
    this.tvConfirm.setEnabled(n > 0);
  }
}
