/*
 * Abstract binding for the feed detail header. It exposes nineteen views: author, hub, status row,
 * expandable content with translation rows, a picture grid, like and comment controls, and a
 * layout of liking users. It also holds the FeedDetailViewModel handler variable. Callers get an
 * instance through inflate or bind and set the handler through setHandler, which subclasses
 * implement to fill the views.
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
 * Typed handle to the views of R.layout.header_feed_detail and to its variables. The subclass does the binding.
 */
public abstract class HeaderFeedDetailBinding extends ViewDataBinding {
  /**
   * Shares the avatar position with tvAvatarLetter, which holds an initial in place of the image.
   */
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvAvatarLetter;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvHubName;

  @NonNull
  public final android.widget.ImageView ivMore;

  /**
   * Container for the status icon, text and action icon, so the whole status row can be shown or
   * hidden at once.
   */
  @NonNull
  public final android.widget.LinearLayout llStatus;

  @NonNull
  public final android.widget.ImageView ivStatus;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.ImageView ivStatusAction;

  /**
   * Post text view that can expand and collapse.
   */
  @NonNull
  public final com.bralanix.appkit.widget.textview.ExpandableTextView etvContent;

  /**
   * Control for asking for a translation; tvTranslated and tvTranslatedContent are the rows for
   * its result.
   */
  @NonNull
  public final android.widget.TextView tvTranslate;

  @NonNull
  public final android.widget.TextView tvTranslated;

  @NonNull
  public final android.widget.TextView tvTranslatedContent;

  /**
   * Grid of the post's pictures.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView;

  /**
   * Like control; tvLikeCount next to it shows the count.
   */
  @NonNull
  public final com.bralanix.widgets.likebutton.LikeButton likeButton;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.ImageView ivComment;

  @NonNull
  public final android.widget.TextView tvCommentCount;

  /**
   * Layout for the users who liked the post.
   */
  @NonNull
  public final com.app.feed.widget.LikeUsersLayout pleLayout;

  /**
   * Read by getHandler; only setHandler in a subclass assigns it.
   */
  @Nullable
  protected com.app.feed.detail.FeedDetailViewModel mHandler;

  /**
   * Views arrive in layout order and each is stored once; _localFieldCount tells the base class
   * how many observables a subclass may register.
   */
  protected HeaderFeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvAvatarLetter, android.widget.TextView tvNickName, android.widget.TextView tvHubName, android.widget.ImageView ivMore, android.widget.LinearLayout llStatus, android.widget.ImageView ivStatus, android.widget.TextView tvStatus, android.widget.ImageView ivStatusAction, com.bralanix.appkit.widget.textview.ExpandableTextView etvContent, android.widget.TextView tvTranslate, android.widget.TextView tvTranslated, android.widget.TextView tvTranslatedContent, com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView, com.bralanix.widgets.likebutton.LikeButton likeButton, android.widget.TextView tvLikeCount, android.widget.ImageView ivComment, android.widget.TextView tvCommentCount, com.app.feed.widget.LikeUsersLayout pleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvAvatarLetter = tvAvatarLetter;
    this.tvNickName = tvNickName;
    this.tvHubName = tvHubName;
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
    this.pleLayout = pleLayout;
  }

  @NonNull
  public static HeaderFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the header is added to root at once; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<HeaderFeedDetailBinding>inflateInternal(inflater, R.layout.header_feed_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HeaderFeedDetailBinding>inflateInternal(inflater, R.layout.header_feed_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFeedDetailBinding bind(@NonNull View view) {
    // The view must come from header_feed_detail, so the layout id picks this binding type.
    return (HeaderFeedDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_feed_detail);
  }

  @Nullable
  public com.app.feed.detail.FeedDetailViewModel getHandler() {
    return mHandler;
  }

  /**
   * Subclasses store the handler and request a rebind so the header shows it.
   */
  public abstract void setHandler(@Nullable com.app.feed.detail.FeedDetailViewModel handler);

}
