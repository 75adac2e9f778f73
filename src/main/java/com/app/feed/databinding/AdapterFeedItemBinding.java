/*
 * Holds the eighteen views of one feed list row in R.layout.adapter_feed_item as final fields,
 * plus the nullable FeedItemViewModel in mItem. The static factories inflate or bind that layout
 * with the default binding component. getItem returns whatever setItem last stored.
 */
package com.app.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.feed.R;

/**
 * Typed handle to the views of R.layout.adapter_feed_item and to its variables. The subclass does the binding.
 */
public abstract class AdapterFeedItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.LinearLayout llStatus;

  @NonNull
  public final android.widget.ImageView ivStatus;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.ImageView ivStatusAction;

  @NonNull
  public final com.bralanix.appkit.widget.textview.ExpandableTextView etvContent;

  @NonNull
  public final android.widget.TextView tvTranslate;

  @NonNull
  public final android.widget.TextView tvTranslated;

  @NonNull
  public final android.widget.TextView tvTranslatedContent;

  /**
   * Nothing in this class fills the grid; it only exposes it.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView;

  @NonNull
  public final com.bralanix.widgets.likebutton.LikeButton likeButton;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.ImageView ivComment;

  @NonNull
  public final android.widget.TextView tvCommentCount;

  /**
   * Null until setItem runs, so getItem can return null.
   */
  @Nullable
  protected com.app.feed.list.FeedItemViewModel mItem;

  /**
   * Several parameters share a type, such as the nine TextViews and five ImageViews, so a swapped
   * pair in a call would still compile. Each argument lands in the field of the same name.
   */
  protected AdapterFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvNickName, android.widget.TextView tvCompany, android.widget.TextView tvTime, android.widget.ImageView ivMore, android.widget.LinearLayout llStatus, android.widget.ImageView ivStatus, android.widget.TextView tvStatus, android.widget.ImageView ivStatusAction, com.bralanix.appkit.widget.textview.ExpandableTextView etvContent, android.widget.TextView tvTranslate, android.widget.TextView tvTranslated, android.widget.TextView tvTranslatedContent, com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView, com.bralanix.widgets.likebutton.LikeButton likeButton, android.widget.TextView tvLikeCount, android.widget.ImageView ivComment, android.widget.TextView tvCommentCount) {
    // Passes the local field count up so the base class sizes its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvCompany = tvCompany;
    this.tvTime = tvTime;
    this.ivMore = ivMore;
    this.llStatus = llStatus;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.ivStatusAction = ivStatusAction;
    this.etvContent = etvContent;
    this.tvTranslate = tvTranslate;
    this.tvTranslated = tvTranslated;
    this.tvTranslatedContent = tvTranslatedContent;
    this.mRecyclerView = mRecyclerView;
    this.likeButton = likeButton;
    this.tvLikeCount = tvLikeCount;
    this.ivComment = ivComment;
    this.tvCommentCount = tvCommentCount;
  }

  @NonNull
  public static AdapterFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The row is added to root only when attachToRoot is true; otherwise root supplies only layout
    // parameters.
    return ViewDataBinding.<AdapterFeedItemBinding>inflateInternal(inflater, R.layout.adapter_feed_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no parent-derived layout parameters.
    return ViewDataBinding.<AdapterFeedItemBinding>inflateInternal(inflater, R.layout.adapter_feed_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFeedItemBinding bind(@NonNull View view) {
    // Casts the binding found for a view already inflated from this layout.
    return (AdapterFeedItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_feed_item);
  }

  @Nullable
  public com.app.feed.list.FeedItemViewModel getItem() {
    return mItem;
  }

  /**
   * The concrete binding decides how the item reaches the views; the annotation allows null.
   */
  public abstract void setItem(@Nullable com.app.feed.list.FeedItemViewModel item);

}
