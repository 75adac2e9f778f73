/*
 * Exposes the feed detail screen's back button, comment list, comment field and send button, plus
 * the nullable FeedDetailViewModel variable held in mData. The static inflate and bind methods
 * build instances for R.layout.activity_feed_detail through ViewDataBinding with the default
 * component, and setData is left abstract.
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
 * Typed handle to the views of R.layout.activity_feed_detail and to its variables. The subclass does the binding.
 */
public abstract class ActivityFeedDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final com.bralanix.appkit.widget.edittext.MentionEditText edComment;

  @NonNull
  public final android.widget.ImageView buttonSend;

  @Nullable
  protected com.app.feed.detail.FeedDetailViewModel mData;

  /**
   * Subclasses pass the four views in this order after finding them in the inflated layout,
   * together with their count of observed field slots.
   */
  protected ActivityFeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, com.bralanix.appkit.widget.edittext.MentionEditText edComment, android.widget.ImageView buttonSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.edComment = edComment;
    this.buttonSend = buttonSend;
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityFeedDetailBinding>inflateInternal(inflater, R.layout.activity_feed_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityFeedDetailBinding>inflateInternal(inflater, R.layout.activity_feed_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from R.layout.activity_feed_detail rather than inflating a new
   * one.
   */
  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View view) {
    return (ActivityFeedDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_feed_detail);
  }

  /**
   * Returns what setData last stored, null before that.
   */
  @Nullable
  public com.app.feed.detail.FeedDetailViewModel getData() {
    return mData;
  }

  public abstract void setData(@Nullable com.app.feed.detail.FeedDetailViewModel data);

}
