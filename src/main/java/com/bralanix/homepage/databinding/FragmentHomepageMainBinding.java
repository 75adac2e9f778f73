/*
 * Holds the app bar, scan button, scrolling container and related views of fragment_homepage_main.
 * The included body is exposed as a LayoutHomepageMainBodyBinding instead of a plain view. The
 * HomePageMainViewModel is set through setViewModel and read back with getViewModel. When bindings
 * run, the subclass observes the view model's upcoming list and attaches click handlers.
 */
package com.bralanix.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.R;

/**
 * Typed handle to the views of R.layout.fragment_homepage_main and to its variables. The subclass does the binding.
 */
public abstract class FragmentHomepageMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.FrameLayout layoutTopView;

  @NonNull
  public final android.widget.ImageView ivWeworkLogo;

  @NonNull
  public final android.widget.ImageView ivScanQrCode;

  @NonNull
  public final android.view.View vTopLine;

  @NonNull
  public final com.bralanix.appkit.widget.UpdatableNestedScrollView nestedScrollContentContainer;

  /**
   * A binding rather than a view; the subclass reaches body.upcomingRecyclerView and
   * body.tvAllUpcoming through it.
   */
  @NonNull
  public final com.bralanix.homepage.databinding.LayoutHomepageMainBodyBinding body;

  /**
   * Null until setViewModel runs; while it is null, the subclass attaches no listeners.
   */
  @Nullable
  protected com.bralanix.homepage.main.HomePageMainViewModel mViewModel;

  /**
   * The subclass passes 1, which reserves the slot that observes the upcoming LiveData.
   */
  protected FragmentHomepageMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, android.widget.FrameLayout layoutTopView, android.widget.ImageView ivWeworkLogo, android.widget.ImageView ivScanQrCode, android.view.View vTopLine, com.bralanix.appkit.widget.UpdatableNestedScrollView nestedScrollContentContainer, com.bralanix.homepage.databinding.LayoutHomepageMainBodyBinding body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.layoutTopView = layoutTopView;
    this.ivWeworkLogo = ivWeworkLogo;
    this.ivScanQrCode = ivScanQrCode;
    this.vTopLine = vTopLine;
    this.nestedScrollContentContainer = nestedScrollContentContainer;
    this.body = body;
  }

  @NonNull
  public static FragmentHomepageMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root straight away.
    return ViewDataBinding.<FragmentHomepageMainBinding>inflateInternal(inflater, R.layout.fragment_homepage_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomepageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentHomepageMainBinding>inflateInternal(inflater, R.layout.fragment_homepage_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomepageMainBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_homepage_main; the subclass's constructor also
    // binds the body include.
    return (FragmentHomepageMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_homepage_main);
  }

  @Nullable
  public com.bralanix.homepage.main.HomePageMainViewModel getViewModel() {
    // Returns the view model set last, or null.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.homepage.main.HomePageMainViewModel viewModel);

}
