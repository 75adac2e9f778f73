/*
 * Gives typed access to the discover screen's tab layout and pager and holds its
 * DiscoverMainViewModel. The static inflate and bind methods resolve the layout through the
 * default binding component and return the concrete subclass. setViewModel is implemented there,
 * and getViewModel reads back the field it writes, which stays null until something is set.
 */
package com.bralanix.discover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.discover.R;

/**
 * Typed handle to the views of R.layout.fragment_discover_main and to its variables. The subclass does the binding.
 */
public abstract class FragmentDiscoverMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout discoverTabMain;

  @NonNull
  public final com.bralanix.discover.DiscoverTabViewPager discoverVpMain;

  @Nullable
  protected com.bralanix.discover.main.DiscoverMainViewModel mViewModel;

  /**
   * Both views are assigned once here and do not change for the life of this binding.
   */
  protected FragmentDiscoverMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout discoverTabMain, com.bralanix.discover.DiscoverTabViewPager discoverVpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoverTabMain = discoverTabMain;
    this.discoverVpMain = discoverVpMain;
  }

  @NonNull
  public static FragmentDiscoverMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentDiscoverMainBinding>inflateInternal(inflater, R.layout.fragment_discover_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoverMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout params are not applied.
    return ViewDataBinding.<FragmentDiscoverMainBinding>inflateInternal(inflater, R.layout.fragment_discover_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoverMainBinding bind(@NonNull View view) {
    // The view must be the root inflated from fragment_discover_main and must still carry its
    // layout tag.
    return (FragmentDiscoverMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_discover_main);
  }

  @Nullable
  public com.bralanix.discover.main.DiscoverMainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.discover.main.DiscoverMainViewModel viewModel);

}
