/*
 * Binds one feed post view model onto a row of views and sends taps back to it. The constructor
 * takes the views from the layout by index, installs listeners that look up the current item when
 * an event fires, and asks for a first full pass. setItem, or a change in any of the item's eight
 * observed fields, sets a dirty bit and requests a rebind. executeBindings then clears the bits,
 * registers the eight observables again and writes every view from the item. The dirty bits are
 * the only shared state, and they are guarded by the instance lock.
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
 * One post of the feed list: author, status, content (and its translation), pictures, likes and comments; taps go to the item's handlers.
 */
public class AdapterFeedItemBindingImpl extends AdapterFeedItemBinding {

  /**
   * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is the root,
   * which is not listed here and is read directly. The slots match the cast order in the private
   * constructor; for example, R.id.tv_status at 8 becomes tvStatus.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_nick_name, 2);
    sViewsWithIds.put(R.id.tv_company, 3);
    sViewsWithIds.put(R.id.tv_time, 4);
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
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterFeedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nineteen slots: the root at 0 plus the 18 ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private AdapterFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 8 is the number of observable fields this binding can track. It must match the length of
    // the array built in executeBindings, because each array index is used as a registration slot.
    super(bindingComponent, root, 8, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[9], (com.bralanix.appkit.widget.textview.ExpandableTextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (com.bralanix.widgets.recyclerview.grid.GridRecyclerView) bindings[14], (com.bralanix.widgets.likebutton.LikeButton) bindings[15], (android.widget.TextView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[18]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding, so that bind on the same view can find it again.
    setRootTag(root);
    ((View) bindings[0]).setOnClickListener(v -> {
      // Each listener reads mItem when the event fires, not when the listener is installed. A
      // recycled row whose item is replaced therefore sends taps to the new item. With no item,
      // the tap does nothing.
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.getClickListener().onClick(v);
    });
    // The avatar and the nick name both lead to the same openProfile call.
    this.ivAvatar.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.openProfile(v);
    });
    this.tvNickName.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.openProfile(v);
    });
    this.ivMore.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.showMoreDialog(v);
    });
    this.llStatus.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.showStatusPopup(v);
    });
    this.tvTranslate.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.showLanguageDialog(v);
    });
    this.ivComment.setOnClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      if (it != null) it.openDetailFromView(v);
    });
    // Returns false when no item is set, so the long press is not consumed; otherwise copyText's
    // result decides.
    this.etvContent.setOnLongClickListener(v -> {
      com.app.feed.list.FeedItemViewModel it = mItem;
      return it != null && it.copyText(v);
    });
    // Marks everything dirty and requests the first pass; the views stay unfilled until that pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because a full invalidate makes any finer bit redundant.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction, since the flags start at -1, until executeBindings sets them to
      // zero.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the item variable is known here. Returning false for any other id tells the caller that
    // nothing was set.
    if (BR.item == variableId) {
      setItem((com.app.feed.list.FeedItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.app.feed.list.FeedItemViewModel item) {
    // The field is written before the dirty bit is set, so the pass that follows reads the new
    // item. notifyPropertyChanged then tells this binding's observers that item changed.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
      // Cleared before anything is read, so a change that lands during this pass sets a bit again
      // and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.app.feed.list.FeedItemViewModel it = mItem;
    // With no item, an array of eight nulls is used so that the loop drops every earlier
    // registration. Otherwise the eight observables get slots 0 to 7 in this order; for example,
    // likedState is slot 0 and translateToggle is slot 7.
    androidx.databinding.Observable[] fields = it == null ? new androidx.databinding.Observable[8] : new androidx.databinding.Observable[] {
        it.getLikedState(), it.getLikeCount(), it.getCommentCount(), it.getStatusText(), it.getTranslatedText(), it.getContentText(), it.getPictureItems(), it.getTranslateToggle() };
    for (int i = 0; i < fields.length; i++) updateRegistration(i, fields[i]);
    // Without an item, the views keep whatever the previous item left in them.
    if (it == null) return;
    com.bralanix.widgets.utils.ContextExtensionsKt.loadImage(this.ivAvatar, it.getThumbnail(), 2, 0f, 0, 0, null, null, null, false);
    this.tvNickName.setText(it.getNickName());
    this.tvCompany.setText(it.getCompany());
    this.tvTime.setText(it.getDisplayText());
    // The status row shows only while the status text is non-null. statusColor, statusIcon and
    // actionIcon are read below but are not registered, so a change to them alone does not start a
    // pass.
    this.llStatus.setVisibility(it.getStatusText().get() != null ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvStatus.setText(it.getStatusText().get());
    // Skipped when the colour is null, which leaves the colour the view already had.
    if (it.getStatusColor().get() != null) this.tvStatus.setTextColor(it.getStatusColor().get());
    this.ivStatus.setImageDrawable(it.getStatusIcon().get());
    this.ivStatusAction.setImageDrawable(it.getActionIcon().get());
    // Boolean.TRUE.equals turns a null flag into false, so a null expanded value collapses the
    // text and a null hasContent hides it.
    this.etvContent.setContent(it.getContentDetails(), Boolean.TRUE.equals(it.getExpanded()));
    this.etvContent.setVisibility(Boolean.TRUE.equals(it.getHasContent()) ? android.view.View.VISIBLE : android.view.View.GONE);
    // Both translation rows show only when both values are non-null. If translated text is set but
    // content text is null, both rows are hidden.
    boolean translated = it.getTranslatedText().get() != null && it.getContentText().get() != null;
    this.tvTranslated.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslated.setText(it.getTranslatedText().get());
    this.tvTranslatedContent.setVisibility(translated ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvTranslatedContent.setText(it.getContentText().get());
    java.util.List<com.bralanix.widgets.recyclerview.grid.GridPictureItem> pictures = it.getPictureItems().get();
    this.mRecyclerView.setVisibility(Boolean.TRUE.equals(it.getHasPictures()) ? android.view.View.VISIBLE : android.view.View.GONE);
    // A null list is passed on as null. Otherwise the grid gets a new ArrayList copy rather than
    // the observable's own list.
    this.mRecyclerView.setPictures(pictures == null ? null : new java.util.ArrayList<>(pictures));
    this.likeButton.setLiked(it.getLikedState().get());
    this.likeButton.setOnLikeListener(it.getLikeListener());
    // A null count is shown as "0", and the same applies to the comment count below.
    this.tvLikeCount.setText(String.valueOf(it.getLikeCount().get() == null ? 0 : it.getLikeCount().get()));
    this.tvCommentCount.setText(String.valueOf(it.getCommentCount().get() == null ? 0 : it.getCommentCount().get()));
  }
}
