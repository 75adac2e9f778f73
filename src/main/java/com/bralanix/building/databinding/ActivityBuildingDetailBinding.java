/*
 * Declares the typed view handles and the view-model slot for the R.layout.a layout, and offers
 * static factories that inflate or bind that layout. Each factory without a component forwards to
 * its overload using DataBindingUtil's default component. All of them end in ViewDataBinding,
 * which creates the concrete subclass and hands the found views to the protected constructor. The
 * view model is stored only by the subclass through setViewModel, and getViewModel reads it back.
 */
package com.bralanix.building.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.building.R;

/**
 * Base binding for the activity_building_detail layout: the building's banner, name and address, set-as-mine and switch, its tabs and detail list.
 */
public abstract class ActivityBuildingDetailBinding extends ViewDataBinding {

  /**
   * The twelve final view fields are filled once by the constructor and never reassigned, so they
   * hold the views of this one inflated layout for the binding's lifetime.
   */
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.view.View tvMask;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayoutBuilding;

  @NonNull
  public final com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout indicatorLayout;

  @NonNull
  public final android.widget.LinearLayout layoutTopView;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvLocationName;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvSetMine;

  @NonNull
  public final android.widget.TextView tvIsMine;

  @NonNull
  public final android.widget.TextView tvSwitch;

  /**
   * Null until a view model is set, and the binding code treats null as no data.
   */
  @Nullable
  protected com.bralanix.building.detail.BuildingDetailViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will register.
   * The view arguments must arrive in the same order as the fields they fill.
   */
  protected ActivityBuildingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.view.View tvMask, com.google.android.material.appbar.AppBarLayout appBar, com.google.android.material.tabs.TabLayout tabLayoutBuilding, com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout indicatorLayout, android.widget.LinearLayout layoutTopView, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvLocationName, android.widget.TextView tvAddress, android.widget.TextView tvSetMine, android.widget.TextView tvIsMine, android.widget.TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.tvMask = tvMask;
    this.appBar = appBar;
    this.tabLayoutBuilding = tabLayoutBuilding;
    this.indicatorLayout = indicatorLayout;
    this.layoutTopView = layoutTopView;
    this.recyclerView = recyclerView;
    this.tvLocationName = tvLocationName;
    this.tvAddress = tvAddress;
    this.tvSetMine = tvSetMine;
    this.tvIsMine = tvIsMine;
    this.tvSwitch = tvSwitch;
  }

  public abstract void setViewModel(@Nullable com.bralanix.building.detail.BuildingDetailViewModel viewModel);

  @Nullable
  public com.bralanix.building.detail.BuildingDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBuildingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityBuildingDetailBinding>inflateInternal(inflater, R.layout.a, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuildingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root is not attached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<ActivityBuildingDetailBinding>inflateInternal(inflater, R.layout.a, null, false, component);
  }

  public static ActivityBuildingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuildingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for this root view and layout id R.layout.a.
    // Because the result is cast to this type, view must be the root of that layout.
    return (ActivityBuildingDetailBinding)ViewDataBinding.bind(component, view, R.layout.a);
  }
}
