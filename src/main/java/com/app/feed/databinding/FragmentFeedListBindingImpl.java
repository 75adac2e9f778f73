/*
 * Feeds a FeedListViewModel's LiveData into the paging recycler view. It observes two LiveData
 * objects: the list of item view models in slot 0 and the Boolean from isLoading in slot 1. When
 * either changes, or setModel is called, executeBindings passes a copy of the whole list to
 * onDataLoaded and passes the Boolean to setError. LiveData observation needs a lifecycle owner
 * set on the binding.
 */
package com.app.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.feed.BR;
import com.app.feed.R;

/**
 * The feed list: each page the view model loads goes into the list; a failed load ends the refresh.
 */
public class FragmentFeedListBindingImpl extends FragmentFeedListBinding {

  /**
   * Empty, because the only bound view is the root recycler view in slot 0.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentFeedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentFeedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two tracked fields, matching the two LiveData registrations in executeBindings.
    super(bindingComponent, root, 2, (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[0]);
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
    if (BR.model == variableId) {
      setModel((com.app.feed.list.FeedListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.feed.list.FeedListViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
      mDirtyFlags = 0;
    }
    com.app.feed.list.FeedListViewModel vm = mModel;
    // With no model, null is registered, which drops any observer left from an earlier model.
    androidx.lifecycle.LiveData<java.util.List<com.app.feed.list.FeedItemViewModel>> items = vm != null ? vm.getFeedItems() : null;
    updateLiveDataRegistration(0, items);
    androidx.lifecycle.LiveData<java.lang.Boolean> failed = vm != null ? vm.isLoading() : null;
    updateLiveDataRegistration(1, failed);
    // Each pass hands the full current list, copied into a new ArrayList, to onDataLoaded. A null
    // LiveData or a null value skips the call.
    if (items != null && items.getValue() != null) this.recyclerView.onDataLoaded(new java.util.ArrayList<Object>(items.getValue()));
    // The Boolean is passed to setError as it is, so a null value reaches setError as null.
    if (failed != null) this.recyclerView.setError(failed.getValue());
  }
}
