/*
 * Holds the views of one building row (picture, name and address) and the Building last set on it,
 * and offers static inflate and bind entry points for layout R.layout.l. Overloads without a
 * component pass DataBindingUtil's default component on to the ones that call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The subclass stores the building
 * through setBuilding and draws the row from it.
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
 * Base binding for the adapter_building_list layout: one building: picture, name and address.
 */
public abstract class AdapterBuildingListBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvAddress;

  /**
   * Set by setBuilding and returned by getBuilding; it is null until a building is set, and the
   * subclass shows that as an empty row.
   */
  @Nullable
  protected com.bralanix.building.model.Building mBuilding;

  protected AdapterBuildingListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvName, android.widget.TextView tvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
  }

  public abstract void setBuilding(@Nullable com.bralanix.building.model.Building building);

  @Nullable
  public com.bralanix.building.model.Building getBuilding() {
    return mBuilding;
  }

  @NonNull
  public static AdapterBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a caller can inflate the row with its parent's layout parameters
    // and still leave the adding of the row to the list.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBuildingListBinding>inflateInternal(inflater, R.layout.l, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflater drops the row's own root layout parameters.
    return ViewDataBinding.<AdapterBuildingListBinding>inflateInternal(inflater, R.layout.l, null, false, component);
  }

  public static AdapterBuildingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterBuildingListBinding)ViewDataBinding.bind(component, view, R.layout.l);
  }
}
