/*
 * Declares the binding for the city and day-tab screen: three non-null view references and a
 * nullable HotDeskListViewModel. Static factories either inflate activity_hot_desk_list or attach
 * to a view that already shows it. The subclass implements setViewModel and stores the model in
 * mViewModel, and getViewModel returns that field.
 */
package com.bralanix.bookhotdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Base binding for the activity_hot_desk_list layout: the city (tap to change it) above the day tabs and their pages.
 */
public abstract class ActivityHotDeskListBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvCity;

  @NonNull
  public final com.bralanix.widgets.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Set by the subclass's setViewModel and null until then, so click handlers and bindings must
   * check it.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.desklist.HotDeskListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass tracks. The view arguments come
   * from the subclass's id map and are kept as public final fields.
   */
  protected ActivityHotDeskListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCity, com.bralanix.widgets.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCity = tvCity;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.desklist.HotDeskListViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.desklist.HotDeskListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true the inflated tree is
    // added to root. With false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotDeskListBinding>inflateInternal(inflater, R.layout.activity_hot_desk_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotDeskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotDeskListBinding>inflateInternal(inflater, R.layout.activity_hot_desk_list, null, false, component);
  }

  public static ActivityHotDeskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotDeskListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_hot_desk_list layout for the cast to hold.
    return (ActivityHotDeskListBinding)ViewDataBinding.bind(component, view, R.layout.activity_hot_desk_list);
  }
}
