/*
 * Declares the recommended events strip's binding: a "view all" text and a plain RecyclerView,
 * plus a nullable RecommendEventViewModel. The static inflate and bind methods produce
 * FragmentRecommendEventBindingImpl through the module's mapper, and subclasses supply
 * setViewModel.
 */
package com.app.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.event.R;

/**
 * Typed handle to the views of R.layout.fragment_recommend_event and to its view model.
 */
public abstract class FragmentRecommendEventBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvViewAll;

  /**
   * The binding reads this list's adapter but never sets it. Items are only pushed once the
   * fragment has installed an AbstractAdapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * This field is null until setViewModel runs, and taps on "view all" are ignored while it is
   * null.
   */
  @Nullable
  protected com.app.event.recommend.RecommendEventViewModel mViewModel;

  /**
   * The implementation passes 1, for its single list LiveData.
   */
  protected FragmentRecommendEventBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvViewAll, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvViewAll = tvViewAll;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentRecommendEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentRecommendEventBinding>inflateInternal(inflater, R.layout.fragment_recommend_event, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecommendEventBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentRecommendEventBinding>inflateInternal(inflater, R.layout.fragment_recommend_event, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecommendEventBinding bind(@NonNull View view) {
    // The cast relies on the mapper's case 4. It throws unless the view's tag is
    // "layout/fragment_recommend_event_0".
    return (FragmentRecommendEventBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recommend_event);
  }

  @Nullable
  public com.app.event.recommend.RecommendEventViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.event.recommend.RecommendEventViewModel viewModel);
}
