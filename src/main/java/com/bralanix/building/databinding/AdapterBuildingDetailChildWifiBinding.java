/*
 * Declares the view fields and factories for the WiFi child row's binding. A key text view, a
 * NoPageRecyclerView and a divider are handed in once by the subclass constructor and kept in
 * final fields, while mC holds the bound item. Inflate and bind overloads without a component
 * route through DataBindingUtil's default component to ViewDataBinding with R.layout.g. setC is
 * abstract.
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
 * Base binding for the adapter_building_detail_child_wifi layout: the WiFi entry: its name and its networks.
 */
public abstract class AdapterBuildingDetailChildWifiBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvWifiKey;

  /**
   * Public and final, so code that holds the binding can give this list an adapter directly.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiList;

  @NonNull
  public final android.view.View vDivider;

  /**
   * Typed as the general list item. It may be null, and getC returns it as stored.
   */
  @Nullable
  protected com.bralanix.building.model.BuildingDetailListItem mC;

  /**
   * The three views come in slot order: key text, list, divider.
   */
  protected AdapterBuildingDetailChildWifiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvWifiKey, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiList, android.view.View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWifiKey = tvWifiKey;
    this.rvWifiList = rvWifiList;
    this.vDivider = vDivider;
  }

  public abstract void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c);

  @Nullable
  public com.bralanix.building.model.BuildingDetailListItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailChildWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.g; with attachToRoot true the new view is added to root.
    return ViewDataBinding.<AdapterBuildingDetailChildWifiBinding>inflateInternal(inflater, R.layout.g, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailChildWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root itself.
    return ViewDataBinding.<AdapterBuildingDetailChildWifiBinding>inflateInternal(inflater, R.layout.g, null, false, component);
  }

  public static AdapterBuildingDetailChildWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailChildWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from R.layout.g instead of inflating a new one.
    return (AdapterBuildingDetailChildWifiBinding)ViewDataBinding.bind(component, view, R.layout.g);
  }
}
