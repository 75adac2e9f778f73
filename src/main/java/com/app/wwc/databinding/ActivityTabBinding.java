/*
 * Gives the tab screen typed fields for its pager, its tabs, the frame that holds the survey
 * banner and the banner's own binding. The static inflate and bind methods all go through the
 * default binding component and R.layout.activity_tab. The mapper resolves that to
 * ActivityTabBindingImpl, and a wrong root tag throws. The constructor only stores the views its
 * subclass found.
 */
package com.app.wwc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.gcapp.R;

/**
 * Typed handle to the views of R.layout.activity_tab. The subclass does the binding.
 */
public abstract class ActivityTabBinding extends ViewDataBinding {
  @NonNull
  public final com.app.wwc.widget.LockableViewPager viewPager;

  @NonNull
  public final android.widget.FrameLayout layoutSystemMessage;

  /**
   * A nested binding, not a view: the included layout_system_message. Its message, go and close
   * views are reached as viewSystemMessage.snackbarTvMessage and so on.
   */
  @NonNull
  public final com.app.wwc.databinding.LayoutSystemMessageBinding viewSystemMessage;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  protected ActivityTabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.app.wwc.widget.LockableViewPager viewPager, android.widget.FrameLayout layoutSystemMessage, com.app.wwc.databinding.LayoutSystemMessageBinding viewSystemMessage, com.google.android.material.tabs.TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.layoutSystemMessage = layoutSystemMessage;
    this.viewSystemMessage = viewSystemMessage;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityTabBinding>inflateInternal(inflater, R.layout.activity_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument inflate, with no parent and not attached.
   */
  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityTabBinding>inflateInternal(inflater, R.layout.activity_tab, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View view) {
    return (ActivityTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_tab);
  }

}
