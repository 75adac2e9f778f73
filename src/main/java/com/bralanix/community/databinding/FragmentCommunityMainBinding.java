/*
 * Gives typed access to the tab layout, the pager and the new post text of
 * R.layout.fragment_community_main, plus its CommunityMainViewModel variable. The inflate and bind
 * helpers go through DataBindingUtil's default component, which picks the concrete subclass by
 * layout id. setViewModel belongs to that subclass, and getViewModel reads back what it stored.
 */
package com.bralanix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.community.R;

/**
 * Typed handle to the views of R.layout.fragment_community_main and to its variables. The subclass does the binding.
 */
public abstract class FragmentCommunityMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout communityTabLayout;

  @NonNull
  public final com.bralanix.appkit.widget.viewpager.HackyViewPager feedViewPager;

  @NonNull
  public final android.widget.TextView communityNewPost;

  /**
   * Null until the subclass's setViewModel stores one.
   */
  @Nullable
  protected com.bralanix.community.main.CommunityMainViewModel mViewModel;

  protected FragmentCommunityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout communityTabLayout, com.bralanix.appkit.widget.viewpager.HackyViewPager feedViewPager, android.widget.TextView communityNewPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityTabLayout = communityTabLayout;
    this.feedViewPager = feedViewPager;
    this.communityNewPost = communityNewPost;
  }

  @NonNull
  public static FragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false lets root lend layout params while the view stays unattached.
    return ViewDataBinding.<FragmentCommunityMainBinding>inflateInternal(inflater, R.layout.fragment_community_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element are ignored.
    return ViewDataBinding.<FragmentCommunityMainBinding>inflateInternal(inflater, R.layout.fragment_community_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommunityMainBinding bind(@NonNull View view) {
    // The community mapper builds from the layout id alone, so unlike the calendar mapper it does
    // not check the view's tag here.
    return (FragmentCommunityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_community_main);
  }

  @Nullable
  public com.bralanix.community.main.CommunityMainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.community.main.CommunityMainViewModel viewModel);

}
