/*
 * Gives typed access to the visitor layout. It holds a pull-to-refresh wrapper around a scroll
 * view and content column, the body include as its own binding, and a MotionLayout holding a
 * banner of BannerItem pages. It also holds a top view with the scan button. The subclass supplies
 * these through the protected constructor. When setViewModel provides a HomePageMainViewModel, the
 * subclass connects the scan button and the body's all-upcoming link to it.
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
 * Typed handle to the views of R.layout.fragment_homepage_main_non_member (the visitor home) and to its variables.
 * The subclass does the binding.
 */
public abstract class FragmentHomepageMainNonMemberBinding extends ViewDataBinding {
  /**
   * The pull-to-refresh container from the SmartRefreshLayout library.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refresh;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout content;

  /**
   * A binding for the included body; the subclass reaches body.tvAllUpcoming through it.
   */
  @NonNull
  public final com.bralanix.homepage.databinding.LayoutHomepageMainBodyNonMemberBinding body;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout mlBannerContainer;

  /**
   * Typed for BannerItem data shown through a BannerImageAdapter, so any adapter set on it has to
   * match those types.
   */
  @NonNull
  public final com.youth.banner.Banner<com.bralanix.appkit.model.BannerItem, com.youth.banner.adapter.BannerImageAdapter<com.bralanix.appkit.model.BannerItem>> bannerView;

  @NonNull
  public final android.widget.FrameLayout layoutTopViewMember;

  @NonNull
  public final android.widget.ImageView ivScanQrCodeMemberBg;

  /**
   * The button that the subclass connects to the view model's showPassTip.
   */
  @NonNull
  public final android.widget.ImageView ivScanQrCodeMember;

  @Nullable
  protected com.bralanix.homepage.main.HomePageMainViewModel mViewModel;

  /**
   * The raw Banner parameter is assigned to the generic field; the annotation suppresses the
   * unchecked conversion this causes.
   */
  @SuppressWarnings("unchecked")
  protected FragmentHomepageMainNonMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refresh, androidx.core.widget.NestedScrollView scrollView, android.widget.LinearLayout content, com.bralanix.homepage.databinding.LayoutHomepageMainBodyNonMemberBinding body, androidx.constraintlayout.motion.widget.MotionLayout mlBannerContainer, com.youth.banner.Banner bannerView, android.widget.FrameLayout layoutTopViewMember, android.widget.ImageView ivScanQrCodeMemberBg, android.widget.ImageView ivScanQrCodeMember) {
    // The subclass passes 0, because this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.content = content;
    this.body = body;
    this.mlBannerContainer = mlBannerContainer;
    this.bannerView = bannerView;
    this.layoutTopViewMember = layoutTopViewMember;
    this.ivScanQrCodeMemberBg = ivScanQrCodeMemberBg;
    this.ivScanQrCodeMember = ivScanQrCodeMember;
  }

  @NonNull
  public static FragmentHomepageMainNonMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding, with the body include bound as part of
    // construction.
    return ViewDataBinding.<FragmentHomepageMainNonMemberBinding>inflateInternal(inflater, R.layout.fragment_homepage_main_non_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomepageMainNonMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentHomepageMainNonMemberBinding>inflateInternal(inflater, R.layout.fragment_homepage_main_non_member, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomepageMainNonMemberBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_homepage_main_non_member.
    return (FragmentHomepageMainNonMemberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_homepage_main_non_member);
  }

  @Nullable
  public com.bralanix.homepage.main.HomePageMainViewModel getViewModel() {
    // Returns the view model set last, or null before setViewModel.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.homepage.main.HomePageMainViewModel viewModel);

}
