/*
 * Binds the feed detail header to a FeedDetailViewModel held in mHandler. The constructor collects
 * the twenty view slots, hands them to the base class, attaches click and long-click listeners
 * that forward to the view model, then invalidates so the first pass runs. setHandler and
 * onFieldChange set a dirty bit and request a rebind. executeBindings clears the flags,
 * re-registers twelve observable fields at local ids 0 to 11, and copies the current values of
 * those and a few other fields into the views, so a change to any one registered field re-runs the
 * whole pass.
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
 * The post above the comments of the detail screen: author, status, translation, pictures, like and comment counters; the content itself is set by the activity.
 */
public class HeaderFeedDetailBindingImpl extends HeaderFeedDetailBinding {

  /**
   * Maps each view's resource id to its slot in the bindings array; slot 0 is the root, so the ids
   * start at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_avatar_letter, 2);
    sViewsWithIds.put(R.id.tv_nick_name, 3);
    sViewsWithIds.put(R.id.tv_hub_name, 4);
    sViewsWithIds.put(R.id.iv_more, 5);
    sViewsWithIds.put(R.id.ll_status, 6);
    sViewsWithIds.put(R.id.iv_status, 7);
    sViewsWithIds.put(R.id.tv_status, 8);
    sViewsWithIds.put(R.id.iv_status_action, 9);
    sViewsWithIds.put(R.id.etv_content, 10);
    sViewsWithIds.put(R.id.tv_translate, 11);
    sViewsWithIds.put(R.id.tv_translated, 12);
    sViewsWithIds.put(R.id.tv_translated_content, 13);
    sViewsWithIds.put(R.id.m_recycler_view, 14);
    sViewsWithIds.put(R.id.like_button, 15);
    sViewsWithIds.put(R.id.tv_like_count, 16);
    sViewsWithIds.put(R.id.iv_comment, 17);
    sViewsWithIds.put(R.id.tv_comment_count, 18);
    // Slot 19 is the highest, which is why mapBindings below allocates 20 slots.
    sViewsWithIds.put(R.id.ple_layout, 19);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree and fills a 20-slot array, using sViewsWithIds to find
   * each view by its id.
   */
  public HeaderFeedDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private HeaderFeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 12 is the local field count, matching the twelve observables registered in
    // executeBindings; each cast must match the view type in the layout or construction throws
    // ClassCastException.
    super(bindingComponent, root, 12, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[9], (com.bralanix.appkit.widget.textview.ExpandableTextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (com.bralanix.widgets.recyclerview.grid.GridRecyclerView) bindings[14], (com.bralanix.widgets.likebutton.LikeButton) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[18], (com.app.feed.widget.LikeUsersLayout) bindings[19]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so it can later be looked up from that view.
    setRootTag(root);
    // Each listener reads mHandler when clicked, not when attached, so a handler set or replaced
    // later is used, and a click before any handler is set does nothing.
    this.ivAvatar.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.showUserProfile(v);
    });
    this.tvNickName.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.showUserProfile(v);
    });
    this.ivMore.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.showMoreMenu(v);
    });
    this.llStatus.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.showStatusPopup(v);
    });
    this.tvTranslate.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.showLanguageDialog(v);
    });
    this.ivComment.setOnClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      if (vm != null) vm.startComment(v);
    });
    // Without a handler this returns false, so the long click is not consumed; otherwise
    // copyText's result decides.
    this.etvContent.setOnLongClickListener(v -> {
      com.app.feed.detail.FeedDetailViewModel vm = mHandler;
      return vm != null && vm.copyText(v);
    });
    // Sets the full-invalidate bit and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, replacing any pending 0x1 with 0x2; the value stays nonzero, so
      // hasPendingBindings reports true.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // After setHandler the flags are 0x1 and this returns true; once executeBindings resets them
      // to 0 it returns false.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the handler variable is accepted; any other id returns false and changes nothing.
    if (BR.handler == variableId) {
      setHandler((com.app.feed.detail.FeedDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHandler(@Nullable com.app.feed.detail.FeedDetailViewModel handler) {
    this.mHandler = handler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners registered on this binding for BR.handler that the handler changed.
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // localFieldId is ignored; returning true makes the base class schedule a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before any value is read, so a field change during this pass sets a bit
      // again and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.app.feed.detail.FeedDetailViewModel vm = mHandler;
    // With no handler, twelve nulls are registered, which drops the listeners on the previous
    // handler's fields. Otherwise the array order fixes the local ids: getFeedField is 0,
    // getAvatar 1, through getAvatarVisible at 11.
    androidx.databinding.Observable[] fields = vm == null ? new androidx.databinding.Observable[12] : new androidx.databinding.Observable[] {
        vm.getFeedField(), vm.getAvatar(), vm.getHubName(), vm.getStatusText(), vm.getContentSpannable(), vm.getContent(), vm.getPicturesField(),
        vm.getMyLike(), vm.getLikeCountField(), vm.getCommentCount(), vm.getLanguageSwitched(), vm.getAvatarVisible() };
    for (int i = 0; i < fields.length; i++) updateRegistration(i, fields[i]);
    // With no handler the views keep whatever they last showed; only the registrations change.
    if (vm == null) return;
    com.bralanix.serviceapi.bean.FeedBean feed = vm.getFeedField().get();
    // Boolean.TRUE.equals treats null as false, so the image avatar shows and the letter hides
    // unless getAvatarVisible holds exactly true.
    boolean letter = Boolean.TRUE.equals(vm.getAvatarVisible().get());
    this.ivAvatar.setVisibility(letter ? android.view.View.GONE : android.view.View.VISIBLE);
    this.tvAvatarLetter.setVisibility(letter ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvAvatarLetter.setText(vm.getAvatarLetter().get());
    // The image is loaded only while the image view is visible.
    if (!letter) com.bralanix.widgets.utils.ContextExtensionsKt.loadImage(this.ivAvatar, vm.getAvatar().get(), 2, 0f, 0, 0, null, null, null, false);
    this.tvNickName.setText(feed != null ? feed.getNickName() : null);
    this.tvHubName.setText(vm.getHubName().get());
    // The status row shows only when the status text is non-null.
    this.llStatus.setVisibility(vm.getStatusText().get() != null ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvStatus.setText(vm.getStatusText().get());
    // A null colour leaves the previous text colour in place rather than resetting it.
    if (vm.getStatusColor().get() != null) this.tvStatus.setTextColor(vm.getStatusColor().get());
    this.ivStatus.setImageDrawable(vm.getStatusIcon().get());
    this.ivStatusAction.setImageDrawable(vm.getStatusIcon2().get());
    // Both translation views show only when the spannable and the content are both non-null; if
    // either is null, both hide, although their text is still set.
    boolean translated = vm.getContentSpannable().get() != null && vm.getContent().get() != null;
    this.tvTranslated.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslated.setText(vm.getContentSpannable().get());
    this.tvTranslatedContent.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslatedContent.setText(vm.getContent().get());
    java.util.List<com.bralanix.widgets.recyclerview.grid.GridPictureItem> pictures = vm.getPicturesField().get();
    // The grid gets its own copy of the list, not the view model's list; null is passed through.
    this.mRecyclerView.setPictures(pictures == null ? null : new java.util.ArrayList<>(pictures));
    this.likeButton.setLiked(vm.getMyLike().get());
    this.likeButton.setOnLikeListener(vm.getLikeListener());
    // A null count shows as "0"; for example, null gives "0" and 12 gives "12".
    this.tvLikeCount.setText(String.valueOf(vm.getLikeCountField().get() == null ? 0 : vm.getLikeCountField().get()));
    this.tvCommentCount.setText(String.valueOf(vm.getCommentCount().get() == null ? 0 : vm.getCommentCount().get()));
  }
}
