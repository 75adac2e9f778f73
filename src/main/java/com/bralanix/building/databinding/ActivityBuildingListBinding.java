/*
 * Holds the flexbox and recycler views of the R.layout.b layout plus the BuildingListViewModel
 * slot, and supplies the static inflate and bind entry points. The overloads without a component
 * forward to their siblings using DataBindingUtil's default component. Every path ends in
 * ViewDataBinding with layout id R.layout.b, which creates the concrete binding and passes the
 * found views to the protected constructor. setModel is left to the subclass, which stores the
 * model and schedules a rebind.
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
 * Base binding for the activity_building_list layout: the city chips above the buildings of the chosen cities.
 */
public abstract class ActivityBuildingListBinding extends ViewDataBinding {

  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxLocation;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Null until setModel runs, and getModel returns it as is.
   */
  @Nullable
  protected com.bralanix.building.list.BuildingListViewModel mModel;

  /**
   * The two views must be passed in the order of the fields they fill. _localFieldCount is handed
   * to ViewDataBinding unchanged.
   */
  protected ActivityBuildingListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxLocation, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLocation = flexboxLocation;
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(@Nullable com.bralanix.building.list.BuildingListViewModel model);

  @Nullable
  public com.bralanix.building.list.BuildingListViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or whether root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityBuildingListBinding>inflateInternal(inflater, R.layout.b, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuildingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBuildingListBinding>inflateInternal(inflater, R.layout.b, null, false, component);
  }

  public static ActivityBuildingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuildingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of an R.layout.b layout.
    return (ActivityBuildingListBinding)ViewDataBinding.bind(component, view, R.layout.b);
  }
}
