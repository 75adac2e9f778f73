/*
 * Binds one comment row to a FeedCommentAdapterViewModel. The constructor wires five listeners:
 * row tap, avatar, more, translate, and a long press on the content. Each reads mViewModel when it
 * fires. setViewModel stores the model and queues a rebind. executeBindings registers four of the
 * model's observable fields under ids 0 to 3 and copies the model's values into the views. A later
 * change to any registered field reaches onFieldChange, which flags the binding and triggers
 * another full executeBindings.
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
 * One comment of the feed detail: author, time, like, and the more menu; a tap on the row replies to it. The content is set by the activity.
 */
public class AdapterFeedDetailCommentBindingImpl extends AdapterFeedDetailCommentBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_nick_name, 2);
    sViewsWithIds.put(R.id.like_button, 3);
    sViewsWithIds.put(R.id.tv_like_count, 4);
    sViewsWithIds.put(R.id.iv_more, 5);
    sViewsWithIds.put(R.id.tv_create_time, 6);
    sViewsWithIds.put(R.id.etv_content, 7);
    sViewsWithIds.put(R.id.tv_translate, 8);
    sViewsWithIds.put(R.id.tv_translated, 9);
    sViewsWithIds.put(R.id.tv_translated_content, 10);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterFeedDetailCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private AdapterFeedDetailCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count 4 matches the four observable ids registered in executeBindings.
    super(bindingComponent, root, 4, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.widgets.likebutton.LikeButton) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (com.bralanix.appkit.widget.textview.ExpandableTextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    ((View) bindings[0]).setOnClickListener(v -> {
      com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
      if (vm != null) vm.onRelayClicked();
    });
    this.ivAvatar.setOnClickListener(v -> {
      com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
      if (vm != null) vm.openUserProfile(v);
    });
    this.ivMore.setOnClickListener(v -> {
      com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
      if (vm != null) vm.showMoreMenu(v);
    });
    this.tvTranslate.setOnClickListener(v -> {
      com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
      if (vm != null) vm.showLanguageDialog(v);
    });
    this.etvContent.setOnLongClickListener(v -> {
      com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
      // With no model this returns false, so the long press is not consumed; otherwise it returns
      // whatever showTextMenu returns.
      return vm != null && vm.showTextMenu(v);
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
      setViewModel((com.app.feed.detail.FeedCommentAdapterViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.feed.detail.FeedCommentAdapterViewModel viewModel) {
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
    // Returning true tells the base class to schedule a rebind, which re-reads every field, not
    // only the one that changed.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.app.feed.detail.FeedCommentAdapterViewModel vm = mViewModel;
    // The array order fixes each field's id: like count 0, liked 1, translated text 2, content 3.
    // With no model, four nulls unregister whatever the previous model's fields were bound to.
    androidx.databinding.Observable[] fields = vm == null ? new androidx.databinding.Observable[4] : new androidx.databinding.Observable[] {
        vm.getLikeCount(), vm.getLiked(), vm.getTranslatedText(), vm.getContentField() };
    for (int i = 0; i < fields.length; i++) updateRegistration(i, fields[i]);
    // The registration above must run before this return, so that a null model still drops the old
    // observers.
    if (vm == null) return;
    // The avatar URL and create time are read here but not registered, so a change to them alone
    // does not cause a rebind.
    com.bralanix.widgets.utils.ContextExtensionsKt.loadImage(this.ivAvatar, vm.getAvatarUrl().get(), 2, 0f, 0, 0, null, null, null, false);
    this.tvNickName.setText(vm.getData().getNickName());
    this.tvCreateTime.setText(vm.getCreateTime().get());
    this.likeButton.setLiked(vm.getLiked().get());
    this.likeButton.setOnLikeListener(vm.getLikeListener());
    // A null like count shows "0"; a count of 12 shows "12".
    this.tvLikeCount.setText(String.valueOf(vm.getLikeCount().get() == null ? 0 : vm.getLikeCount().get()));
    // Both translation views show only when both fields are non-null. For example, a translation
    // with a null content field hides both views, though their texts are still set below.
    boolean translated = vm.getTranslatedText().get() != null && vm.getContentField().get() != null;
    this.tvTranslated.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslated.setText(vm.getTranslatedText().get());
    this.tvTranslatedContent.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslatedContent.setText(vm.getContentField().get());
  }
}
