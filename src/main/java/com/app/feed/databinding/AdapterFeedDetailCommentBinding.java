/*
 * Holds the ten views of one comment row in R.layout.adapter_feed_detail_comment as final fields,
 * plus the nullable FeedCommentAdapterViewModel. The static factories inflate or bind that layout
 * with the default component. getViewModel returns the last model set.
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
 * Typed handle to the views of R.layout.adapter_feed_detail_comment and to its variables. The subclass does the binding.
 */
public abstract class AdapterFeedDetailCommentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final com.bralanix.widgets.likebutton.LikeButton likeButton;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.TextView tvCreateTime;

  @NonNull
  public final com.bralanix.appkit.widget.textview.ExpandableTextView etvContent;

  @NonNull
  public final android.widget.TextView tvTranslate;

  @NonNull
  public final android.widget.TextView tvTranslated;

  @NonNull
  public final android.widget.TextView tvTranslatedContent;

  /**
   * Null until setViewModel runs; the row's listeners and the subclass's executeBindings read it
   * each time they run.
   */
  @Nullable
  protected com.app.feed.detail.FeedCommentAdapterViewModel mViewModel;

  /**
   * The local field count, 4 in the subclass, fixes how many observable fields may be registered,
   * under ids 0 to 3.
   */
  protected AdapterFeedDetailCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvNickName, com.bralanix.widgets.likebutton.LikeButton likeButton, android.widget.TextView tvLikeCount, android.widget.ImageView ivMore, android.widget.TextView tvCreateTime, com.bralanix.appkit.widget.textview.ExpandableTextView etvContent, android.widget.TextView tvTranslate, android.widget.TextView tvTranslated, android.widget.TextView tvTranslatedContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.likeButton = likeButton;
    this.tvLikeCount = tvLikeCount;
    this.ivMore = ivMore;
    this.tvCreateTime = tvCreateTime;
    this.etvContent = etvContent;
    this.tvTranslate = tvTranslate;
    this.tvTranslated = tvTranslated;
    this.tvTranslatedContent = tvTranslatedContent;
  }

  @NonNull
  public static AdapterFeedDetailCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the row, but the row is
    // not added to it.
    return ViewDataBinding.<AdapterFeedDetailCommentBinding>inflateInternal(inflater, R.layout.adapter_feed_detail_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFeedDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout attributes are not turned into layout parameters.
    return ViewDataBinding.<AdapterFeedDetailCommentBinding>inflateInternal(inflater, R.layout.adapter_feed_detail_comment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFeedDetailCommentBinding bind(@NonNull View view) {
    // Returns the binding already attached to view for this layout.
    return (AdapterFeedDetailCommentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_feed_detail_comment);
  }

  @Nullable
  public com.app.feed.detail.FeedCommentAdapterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the model, flags it and queues a rebind that re-registers the four
   * observed fields.
   */
  public abstract void setViewModel(@Nullable com.app.feed.detail.FeedCommentAdapterViewModel viewModel);

}
