/*
 * Binds the community main layout. The constructor maps the root and three child views, wires the
 * new-post click to the view model and schedules a first bind. A new view model, or a change in
 * the LiveData it exposes, sets a dirty bit and requests a rebind. executeBindings then re-reads
 * that LiveData and sets the button's visibility. After construction, every read and write of
 * mDirtyFlags happens under the instance lock.
 */
package com.bralanix.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.community.BR;
import com.bralanix.community.R;

/**
 * The community page: the new-post button shows while the view model allows posting and asks it to check the permission.
 */
public class FragmentCommunityMainBindingImpl extends FragmentCommunityMainBinding {

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is the root, so the three
   * ids take slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.community_tab_layout, 1);
    sViewsWithIds.put(R.id.feed_view_pager, 2);
    sViewsWithIds.put(R.id.community_new_post, 3);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentCommunityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the size of the bindings array: the root plus the three mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentCommunityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed-field slots, matching the single LiveData registered at slot
    // 0 in executeBindings.
    super(bindingComponent, root, 1, (com.google.android.material.tabs.TabLayout) bindings[1], (com.bralanix.appkit.widget.viewpager.HackyViewPager) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mViewModel at click time, so a view model set later receives the click
    // and a click with none set does nothing.
    this.communityNewPost.setOnClickListener(v -> {
      com.bralanix.community.main.CommunityMainViewModel vm = mViewModel;
      if (vm != null) vm.checkNewPostPermission();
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
      setViewModel((com.bralanix.community.main.CommunityMainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.community.main.CommunityMainViewModel viewModel) {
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
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the reads, so a change that lands during the pass sets a bit again and gets
      // another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.community.main.CommunityMainViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> show = vm != null ? vm.getShowPostAction() : null;
    // A null view model gives a null LiveData, and registering null at slot 0 drops any observer
    // left from an earlier view model.
    updateLiveDataRegistration(0, show);
    // Only an exact TRUE shows the button; false, a null value or no LiveData all give GONE.
    this.communityNewPost.setVisibility(show != null && Boolean.TRUE.equals(show.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
