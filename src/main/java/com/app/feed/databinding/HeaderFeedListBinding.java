/*
 * Abstract binding for the feed list header layout. It holds the banner layout, the announcement
 * text view and the FeedListViewModel variable. Its static factories inflate or bind the layout
 * through ViewDataBinding with the default component, and the data binding mapper supplies the
 * concrete subclass, which implements setViewModel.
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
 * Typed handle to the views of R.layout.header_feed_list and to its variables. The subclass does the binding.
 */
public abstract class HeaderFeedListBinding extends ViewDataBinding {
  /**
   * The implementation fills this from slot 0, the layout's root view.
   */
  @NonNull
  public final android.widget.LinearLayout announcementLayout;

  @NonNull
  public final android.widget.TextView tvAnnouncement;

  @Nullable
  protected com.app.feed.list.FeedListViewModel mViewModel;

  protected HeaderFeedListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout announcementLayout, android.widget.TextView tvAnnouncement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementLayout = announcementLayout;
    this.tvAnnouncement = tvAnnouncement;
  }

  @NonNull
  public static HeaderFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<HeaderFeedListBinding>inflateInternal(inflater, R.layout.header_feed_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the result is detached.
    return ViewDataBinding.<HeaderFeedListBinding>inflateInternal(inflater, R.layout.header_feed_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderFeedListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated header_feed_list.
    return (HeaderFeedListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_feed_list);
  }

  @Nullable
  public com.app.feed.list.FeedListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable com.app.feed.list.FeedListViewModel viewModel);

}
