/*
 * Abstract binding for the feed list screen. It exposes the paging recycler view that is the
 * layout's root, together with the FeedListViewModel variable, and offers inflate and bind entry
 * points for fragment_feed_list. Subclasses implement setModel and push the model's data into the
 * list.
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
 * Typed handle to the views of R.layout.fragment_feed_list and to its variables. The subclass does the binding.
 */
public abstract class FragmentFeedListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor, so the reference stays valid for the life of the binding.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Read by getModel; only setModel in a subclass assigns it.
   */
  @Nullable
  protected com.app.feed.list.FeedListViewModel mModel;

  protected FragmentFeedListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the caller must add the returned root to a parent itself.
    return ViewDataBinding.<FragmentFeedListBinding>inflateInternal(inflater, R.layout.fragment_feed_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentFeedListBinding>inflateInternal(inflater, R.layout.fragment_feed_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedListBinding bind(@NonNull View view) {
    // The view must come from fragment_feed_list, so the layout id picks this binding type.
    return (FragmentFeedListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_feed_list);
  }

  @Nullable
  public com.app.feed.list.FeedListViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.feed.list.FeedListViewModel model);

}
