/*
 * Binds the feed list header to a FeedListViewModel. Two LiveData values drive it:
 * getSpannableTitle supplies the announcement text and getAnnouncementVisible the banner
 * visibility. setViewModel and LiveData changes set a dirty bit and request a rebind.
 * executeBindings re-registers both LiveData at local ids 0 and 1 and copies their current values.
 * Because the banner layout is the root view, hiding it hides the whole header.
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
 * The announcement banner above the building's feed: the first announcement's title and content, shown while there is one.
 */
public class HeaderFeedListBindingImpl extends HeaderFeedListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the text view needs an id entry; the root reaches slot 0 through its tag.
    sViewsWithIds.put(R.id.tv_announcement, 2);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public HeaderFeedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HeaderFeedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 matches the two LiveData registrations. Slot 1 of the three mapped
    // slots is not handed to the base class.
    super(bindingComponent, root, 2, (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[2]);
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
    // Only the viewModel id is accepted; other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.feed.list.FeedListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.feed.list.FeedListViewModel viewModel) {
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
      // Cleared before reading, so a change that arrives during the pass triggers another one.
      mDirtyFlags = 0;
    }
    com.app.feed.list.FeedListViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<android.text.Spannable> title = vm != null ? vm.getSpannableTitle() : null;
    // A null LiveData, when there is no model, removes any earlier registration at id 0.
    updateLiveDataRegistration(0, title);
    androidx.lifecycle.LiveData<java.lang.Boolean> visible = vm != null ? vm.getAnnouncementVisible() : null;
    updateLiveDataRegistration(1, visible);
    // A missing model, LiveData or value clears the text.
    this.tvAnnouncement.setText(title != null ? title.getValue() : null);
    // The banner shows only when the value is exactly TRUE; null at any step hides it.
    this.announcementLayout.setVisibility(visible != null && Boolean.TRUE.equals(visible.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
