/*
 * Binds the events list screen to EventsViewModel. The constructor routes taps on the location
 * text to showFilter, and executeBindings observes two LiveData values, the location name in slot
 * 0 and the empty flag in slot 1. It then sets the location text and the empty hint's visibility.
 * Every variable or field change sets a bit in mDirtyFlags under this object's lock and leads to
 * one full pass.
 */
package com.app.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.BR;
import com.app.event.R;

/**
 * Binds the events list screen to EventsViewModel: the chosen location (a tap opens the filter) and the empty hint.
 */
public class FragmentEventListBindingImpl extends FragmentEventListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_location, 1);
    sViewsWithIds.put(R.id.tv_empty, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentEventListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root plus the three views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentEventListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.app.event.list.ForceLazyLoadingRecyclerView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvLocation.setOnClickListener(v -> {
      // The view model is read when the tap happens; a null view model means the filter is not
      // opened.
      com.app.event.list.EventsViewModel vm = mViewModel;
      if (vm != null) vm.showFilter();
    });
    // Requests the first pass, so the location and empty state appear once a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment replaces any earlier bits. This is harmless because every pass rereads both
      // values.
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
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.event.list.EventsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.event.list.EventsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // A change in either slot leads to a full rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before reading, so an update that arrives mid-pass schedules another
      // pass.
      mDirtyFlags = 0;
    }
    com.app.event.list.EventsViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getLocationName() : null;
    // These two registrations, slots 0 and 1, match the local field count of 2 passed to the base
    // class.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<Boolean> ld1 = vm != null ? vm.getEmptyLiveData() : null;
    updateLiveDataRegistration(1, ld1);
    // A null location name, or a missing view model, clears the text.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, ld0 != null ? ld0.getValue() : null);
    // The empty hint shows only when the flag is exactly true. False or null hides it with GONE.
    this.tvEmpty.setVisibility(ld1 != null && Boolean.TRUE.equals(ld1.getValue()) ? View.VISIBLE : View.GONE);
  }
}
