/*
 * Declares the icon, title, value and divider views of the R.layout.e layout and a slot typed
 * BuildingDetailListItem, with static factories to inflate or bind that layout. Factories without
 * a component forward to their overloads with DataBindingUtil's default component. Every path ends
 * in ViewDataBinding with R.layout.e, which creates the concrete binding and passes the four views
 * to the protected constructor. setC is left to the subclass.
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
 * Base binding for the adapter_building_detail_child layout: one entry of a group; a tap opens what it offers.
 */
public abstract class AdapterBuildingDetailChildBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivChildIcon;

  @NonNull
  public final android.widget.TextView tvChildTitle;

  @NonNull
  public final android.widget.TextView tvChildValue;

  @NonNull
  public final android.view.View vDivider;

  /**
   * Null until setC stores a value, and getC returns it unchanged.
   */
  @Nullable
  protected com.bralanix.building.model.BuildingDetailListItem mC;

  /**
   * The four views must come in the order of the fields they fill. _localFieldCount is passed to
   * ViewDataBinding as is.
   */
  protected AdapterBuildingDetailChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivChildIcon, android.widget.TextView tvChildTitle, android.widget.TextView tvChildValue, android.view.View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChildIcon = ivChildIcon;
    this.tvChildTitle = tvChildTitle;
    this.tvChildValue = tvChildValue;
    this.vDivider = vDivider;
  }

  public abstract void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c);

  @Nullable
  public com.bralanix.building.model.BuildingDetailListItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root is used only for
    // layout parameters.
    return ViewDataBinding.<AdapterBuildingDetailChildBinding>inflateInternal(inflater, R.layout.e, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is not attached and gets no parent layout parameters.
    return ViewDataBinding.<AdapterBuildingDetailChildBinding>inflateInternal(inflater, R.layout.e, null, false, component);
  }

  public static AdapterBuildingDetailChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailChildBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an R.layout.e layout, since the result is cast to this type.
    return (AdapterBuildingDetailChildBinding)ViewDataBinding.bind(component, view, R.layout.e);
  }
}
