/*
 * Binds the feed detail layout to a FeedDetailViewModel held in mData. The constructor wires the
 * back, send, focus and text-change listeners once, and each one reads mData when it fires and
 * does nothing while it is null. setData or setVariable stores the model, sets bit 0x1 and asks
 * for a rebind. executeBindings then clears the flags and gives the model's mention listener to
 * the comment box. No observable field is registered, so a rebind follows only setData,
 * invalidateAll or construction.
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
 * The feed detail screen: back hands the counters to the list, the comment box reports its text and mentions, send posts the comment.
 */
public class ActivityFeedDetailBindingImpl extends ActivityFeedDetailBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the four ids take
   * slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.ed_comment, 3);
    sViewsWithIds.put(R.id.button_send, 4);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityFeedDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus the four mapped views, and it sizes the array the private
    // constructor reads by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityFeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[2], (com.bralanix.appkit.widget.edittext.MentionEditText) bindings[3], (android.widget.ImageView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    this.ivBack.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mData;
      if (vm != null) vm.syncFeedToList(v);
    });
    this.buttonSend.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mData;
      if (vm != null) vm.sendComment(v);
    });
    // Only a gain of focus calls prepareComment; losing focus does nothing.
    this.edComment.setOnFocusChangeListener((v, hasFocus) -> {
      com.app.feed.detail.FeedDetailViewModel vm = mData;
      if (vm != null && hasFocus) vm.prepareComment(v);
    });
    // The lambda fills the after-text-changed slot, so onTextChanged runs after every edit with
    // the box's whole current text.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edComment, null, null, s -> {
      com.app.feed.detail.FeedDetailViewModel vm = mData;
      if (vm != null) vm.onTextChanged(this.edComment.getText());
    }, null);
    // Flag 0x2 makes the first frame run executeBindings even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigned rather than OR-ed, so a pending 0x1 is folded into the full rebind.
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
    if (BR.data == variableId) {
      setData((com.app.feed.detail.FeedDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setData(@Nullable com.app.feed.detail.FeedDetailViewModel data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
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
    com.app.feed.detail.FeedDetailViewModel vm = mData;
    // With a null model, the listener set by an earlier rebind stays on the box.
    if (vm != null) this.edComment.setOnMentionInputListener(vm.getMentionListener());
  }
}
