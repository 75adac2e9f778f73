/*
 * Gives code typed access to the toolbar, tab indicator and pager of the followed-list layout.
 * Both inflate methods and bind go through ViewDataBinding with the default binding component, and
 * the data binding library picks the concrete subclass for the layout. That subclass's constructor
 * passes the three views in, and they never change afterwards.
 */
package com.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.user.R;

/**
 * Typed handle to the views of R.layout.activity_user_followed_list: the toolbar, the tab indicator and the pager.
 */
public abstract class ActivityUserFollowedListBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final com.bralanix.widgets.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Called only by the subclass, which looks the views up once and hands them over; the local
   * field count goes straight to ViewDataBinding.
   */
  protected ActivityUserFollowedListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, com.bralanix.widgets.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityUserFollowedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUserFollowedListBinding>inflateInternal(inflater, R.layout.activity_user_followed_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserFollowedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root itself.
    return ViewDataBinding.<ActivityUserFollowedListBinding>inflateInternal(inflater, R.layout.activity_user_followed_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserFollowedListBinding bind(@NonNull View view) {
    // The view must be the root of this layout, since the layout id is fixed here.
    return (ActivityUserFollowedListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_followed_list);
  }

}
