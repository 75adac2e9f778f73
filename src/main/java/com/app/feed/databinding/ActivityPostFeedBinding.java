/*
 * Holds the views of the new-post layout R.layout.d as final fields, plus the nullable
 * PostFeedViewModel. The static factories inflate or bind that layout with the default component.
 * getViewModel reads back whatever setViewModel last stored.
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
 * Typed handle to the views of R.layout.d and to its variables. The subclass does the binding.
 */
public abstract class ActivityPostFeedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvOnDemand;

  @NonNull
  public final com.bralanix.appkit.widget.edittext.MentionEditText etMsg;

  @NonNull
  public final com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView;

  @NonNull
  public final android.widget.ImageView ivAddPhoto;

  @NonNull
  public final android.widget.ImageView ivAt;

  /**
   * Null until setViewModel runs; it is protected so the subclass's listeners can read it when
   * they fire.
   */
  @Nullable
  protected com.app.feed.edit.PostFeedViewModel mViewModel;

  /**
   * Each view is kept as passed in; this constructor does no lookup of its own.
   */
  protected ActivityPostFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvOnDemand, com.bralanix.appkit.widget.edittext.MentionEditText etMsg, com.bralanix.widgets.recyclerview.grid.GridRecyclerView mRecyclerView, android.widget.ImageView ivAddPhoto, android.widget.ImageView ivAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOnDemand = tvOnDemand;
    this.etMsg = etMsg;
    this.mRecyclerView = mRecyclerView;
    this.ivAddPhoto = ivAddPhoto;
    this.ivAt = ivAt;
  }

  @NonNull
  public static ActivityPostFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added under root only when attachToRoot is true; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityPostFeedBinding>inflateInternal(inflater, R.layout.d, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPostFeedBinding>inflateInternal(inflater, R.layout.d, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPostFeedBinding bind(@NonNull View view) {
    // Finds the binding for a view already inflated from R.layout.d.
    return (ActivityPostFeedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.d);
  }

  @Nullable
  public com.app.feed.edit.PostFeedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * ActivityPostFeedBindingImpl stores the model, flags a change and requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.app.feed.edit.PostFeedViewModel viewModel);

}
