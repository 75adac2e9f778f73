/*
 * Connects the home screen to a HomePageMainViewModel. setViewModel stores it and requests a
 * rebind. executeBindings then reads its upcoming LiveData and registers it in local field slot 0,
 * so later values arrive through onFieldChange. It also pushes the current list and sets the
 * handlers for the all-upcoming link and the scan button. mDirtyFlags, guarded by this, decides
 * whether a pass is pending.
 */
package com.bralanix.homepage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.BR;
import com.bralanix.homepage.R;

/**
 * Finds the fragment_homepage_main views by id and binds its variables: the view model's upcoming bookings go to
 * the upcoming list's adapter.
 */
public class FragmentHomepageMainBindingImpl extends FragmentHomepageMainBinding {

  /**
   * Slots 1 to 7 hold the views with ids; the body id refers to the root of the included layout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.layout_top_view, 2);
    sViewsWithIds.put(R.id.iv_wework_logo, 3);
    sViewsWithIds.put(R.id.iv_scan_qr_code, 4);
    sViewsWithIds.put(R.id.v_top_line, 5);
    sViewsWithIds.put(R.id.nested_scroll_content_container, 6);
    sViewsWithIds.put(R.id.body, 7);
  }

  /**
   * Every bit is set, so the binding is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomepageMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root and the seven views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentHomepageMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves the LiveData slot; the body gets its own binding, built from
    // its root view.
    super(bindingComponent, root, 1, (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.view.View) bindings[5], (com.bralanix.appkit.widget.UpdatableNestedScrollView) bindings[6], com.bralanix.homepage.databinding.LayoutHomepageMainBodyBinding.bind((View) bindings[7]));
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags with the full-rebind bit.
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
      // A value that is not a HomePageMainViewModel fails this cast.
      setViewModel((com.bralanix.homepage.main.HomePageMainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.homepage.main.HomePageMainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // the observed upcoming list re-runs the binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true makes the base class schedule a pass; localFieldId is not checked because
    // slot 0 is the only slot.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final com.bralanix.homepage.main.HomePageMainViewModel viewModel = mViewModel;
    // A null view model gives a null LiveData here.
    androidx.lifecycle.LiveData<java.util.List<Object>> ld0 = viewModel != null ? viewModel.getUpcomingItemsLive() : null;
    // Registering again on every pass keeps slot 0 on the current view model's LiveData, so
    // replacing the view model moves the observation.
    updateLiveDataRegistration(0, ld0);
    // Before the LiveData holds a value, this is null and the adapter keeps its old items.
    java.util.List<Object> upcoming = ld0 != null ? ld0.getValue() : null;
    // the upcoming list's adapter gets every new list of bookings
    if (upcoming != null && this.body.upcomingRecyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<Object>) this.body.upcomingRecyclerView.getAdapter()).setItems(upcoming);
    }
    // Without a view model, the listeners set by an earlier pass stay in place.
    if (viewModel != null) {
      // Each pass installs new lambdas that capture the current viewModel.
      this.body.tvAllUpcoming.setOnClickListener(v -> viewModel.onAllUpcomingClicked());
      this.ivScanQrCode.setOnClickListener(v -> viewModel.showPassTip());
    }
  }
}
