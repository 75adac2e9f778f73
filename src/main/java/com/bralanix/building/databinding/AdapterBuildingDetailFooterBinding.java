/*
 * Declares the footer row's binding, which holds no view fields, only the bound list item in mC,
 * read back through getC. Inflate overloads without a component pass DataBindingUtil's default one
 * to those that take it, which inflate R.layout.j through ViewDataBinding. bind wraps an existing
 * view. setC is abstract.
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
 * Base binding for the adapter_building_detail_footer layout: space closing a group.
 */
public abstract class AdapterBuildingDetailFooterBinding extends ViewDataBinding {

  /**
   * Nullable; whatever setC stores is returned by getC.
   */
  @Nullable
  protected com.bralanix.building.model.BuildingDetailListItem mC;

  /**
   * With no views to pass, only the component, root and _localFieldCount go to the base class.
   */
  protected AdapterBuildingDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c);

  @Nullable
  public com.bralanix.building.model.BuildingDetailListItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated footer is added to root.
    return ViewDataBinding.<AdapterBuildingDetailFooterBinding>inflateInternal(inflater, R.layout.j, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the caller adds the returned root itself.
    return ViewDataBinding.<AdapterBuildingDetailFooterBinding>inflateInternal(inflater, R.layout.j, null, false, component);
  }

  public static AdapterBuildingDetailFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from R.layout.j.
    return (AdapterBuildingDetailFooterBinding)ViewDataBinding.bind(component, view, R.layout.j);
  }
}
