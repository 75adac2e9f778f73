/*
 * Connects the visitor layout to a HomePageMainViewModel. The constructor maps nine views with ids
 * into the base class and binds the body include. setViewModel stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then installs click lambdas that capture the model.
 * Unlike FragmentHomepageMainBindingImpl, it registers no LiveData, so nothing outside
 * setViewModel and invalidateAll triggers a pass.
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
 * Finds the fragment_homepage_main_non_member views by id and binds its variables: the scan button and the
 * upcoming list's "All" go to the view model.
 */
public class FragmentHomepageMainNonMemberBindingImpl extends FragmentHomepageMainNonMemberBinding {

  /**
   * Slots 1 to 9 hold the views with ids; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.body, 4);
    sViewsWithIds.put(R.id.ml_banner_container, 5);
    sViewsWithIds.put(R.id.banner_view, 6);
    sViewsWithIds.put(R.id.layout_top_view_member, 7);
    sViewsWithIds.put(R.id.iv_scan_qr_code_member_bg, 8);
    sViewsWithIds.put(R.id.iv_scan_qr_code_member, 9);
  }

  /**
   * Every bit is set, so the binding is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public FragmentHomepageMainNonMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root plus nine views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentHomepageMainNonMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0; the body include gets its own binding, built from its root view.
    super(bindingComponent, root, 0, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1], (androidx.core.widget.NestedScrollView) bindings[2], (android.widget.LinearLayout) bindings[3], com.bralanix.homepage.databinding.LayoutHomepageMainBodyNonMemberBinding.bind((View) bindings[4]), (androidx.constraintlayout.motion.widget.MotionLayout) bindings[5], (com.youth.banner.Banner) bindings[6], (android.widget.FrameLayout) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root, so bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The full-rebind bit replaces any bits that were pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until a pass clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      // A value for BR.viewModel must be a HomePageMainViewModel or null; other ids return false,
      // which tells the caller this binding has no such variable.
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
    // No field is registered, so no field change can trigger a pass.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared first, so a setViewModel during the pass leaves another pass
      // pending.
      mDirtyFlags = 0;
    }
    final com.bralanix.homepage.main.HomePageMainViewModel viewModel = mViewModel;
    // Without a view model, any listeners from an earlier pass stay attached.
    if (viewModel != null) {
      this.body.tvAllUpcoming.setOnClickListener(v -> viewModel.onAllUpcomingClicked());
      // In this layout, showPassTip is triggered by ivScanQrCodeMember inside the top view.
      this.ivScanQrCodeMember.setOnClickListener(v -> viewModel.showPassTip());
    }
  }
}
