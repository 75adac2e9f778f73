/*
 * Binds the new-post layout to a PostFeedViewModel held in mViewModel. The constructor wires the
 * photo button, the mention button and a text watcher once, and each reads mViewModel when it
 * fires and does nothing while it is null. setViewModel or setVariable stores the model, sets bit
 * 0x1 and requests a rebind. executeBindings then gives the model's mention listener to the
 * message box.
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
 * The new post screen: the text box reports its text and an @ typed; the buttons add photos or a mention.
 */
public class ActivityPostFeedBindingImpl extends ActivityPostFeedBinding {

  /**
   * Slots 1 to 5 hold the five views; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_on_demand, 1);
    sViewsWithIds.put(R.id.et_msg, 2);
    sViewsWithIds.put(R.id.m_recycler_view, 3);
    sViewsWithIds.put(R.id.iv_add_photo, 4);
    sViewsWithIds.put(R.id.iv_at, 5);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityPostFeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityPostFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (com.bralanix.appkit.widget.edittext.MentionEditText) bindings[2], (com.bralanix.widgets.recyclerview.grid.GridRecyclerView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    this.ivAddPhoto.setOnClickListener(v -> {
      com.app.feed.edit.PostFeedViewModel vm = mViewModel;
      if (vm != null) vm.requestPickPhoto();
    });
    this.ivAt.setOnClickListener(v -> {
      com.app.feed.edit.PostFeedViewModel vm = mViewModel;
      if (vm != null) vm.requestInsertMention();
    });
    // The listener fills the last slot, which the adapter calls on each text change;
    // updateCanSubmit gets the box's full current text.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMsg, null, null, null, () -> {
      com.app.feed.edit.PostFeedViewModel vm = mViewModel;
      if (vm != null) vm.updateCanSubmit(this.etMsg.getText());
    });
    // Flag 0x2 guarantees a first executeBindings even with no model.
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
    // Any other id returns false, so the caller knows this layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.feed.edit.PostFeedViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.feed.edit.PostFeedViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding itself are told before the view rebind is queued.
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
      mDirtyFlags = 0;
    }
    com.app.feed.edit.PostFeedViewModel vm = mViewModel;
    // This runs on every rebind, so a new model replaces the listener; with a null model the old
    // listener stays.
    if (vm != null) this.etMsg.setOnMentionInputListener(vm.getMentionListener());
  }
}
