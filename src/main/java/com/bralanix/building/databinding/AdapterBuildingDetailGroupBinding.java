/*
 * Holds the three views of a group heading row (icon, title and description) and the row item mC,
 * and offers the inflate and bind entry points that create a binding for layout R.layout.k. Each
 * factory without a component argument forwards DataBindingUtil's default component to its
 * overload. Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind, which
 * pick the concrete binding for the layout. The subclass stores mC through setC and draws the
 * views from it.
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
 * Base binding for the adapter_building_detail_group layout: a group's (a tab's) heading.
 */
public abstract class AdapterBuildingDetailGroupBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivGroupIcon;

  @NonNull
  public final android.widget.TextView tvGroupTitle;

  @NonNull
  public final android.widget.TextView tvGroupDesc;

  /**
   * Last item passed to setC; it is null until one is set and is read by getC and by the subclass
   * when binding.
   */
  @Nullable
  protected com.bralanix.building.model.BuildingDetailListItem mC;

  protected AdapterBuildingDetailGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivGroupIcon, android.widget.TextView tvGroupTitle, android.widget.TextView tvGroupDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGroupIcon = ivGroupIcon;
    this.tvGroupTitle = tvGroupTitle;
    this.tvGroupDesc = tvGroupDesc;
  }

  public abstract void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c);

  @Nullable
  public com.bralanix.building.model.BuildingDetailListItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated row, and the
    // row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBuildingDetailGroupBinding>inflateInternal(inflater, R.layout.k, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the inflater drops the layout root's own layout parameters until
    // something adds the row to a parent.
    return ViewDataBinding.<AdapterBuildingDetailGroupBinding>inflateInternal(inflater, R.layout.k, null, false, component);
  }

  public static AdapterBuildingDetailGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterBuildingDetailGroupBinding)ViewDataBinding.bind(component, view, R.layout.k);
  }
}
