/*
 * Declares the view fields and factories for a data row's binding. One value text view and two
 * NoPageRecyclerView lists are passed in once by the subclass and held in final fields. Here mC is
 * a DataItem from the service API beans, not a list item. Factories without a component pass the
 * default component on to ViewDataBinding with R.layout.h, and setC is abstract.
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
 * Base binding for the adapter_building_detail_data layout: one network: its name, its details (tap to copy) and its accounts.
 */
public abstract class AdapterBuildingDetailDataBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvDataValue;

  /**
   * Both lists are public, so code that holds the binding can fill them.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiDetail;

  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiContent;

  /**
   * May be null; getC returns it as stored.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.building.DataItem mC;

  /**
   * The views arrive in the order text, rvWifiDetail, rvWifiContent, matching slots 1 to 3 in the
   * subclass.
   */
  protected AdapterBuildingDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDataValue, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiDetail, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDataValue = tvDataValue;
    this.rvWifiDetail = rvWifiDetail;
    this.rvWifiContent = rvWifiContent;
  }

  public abstract void setC(@Nullable com.bralanix.serviceapi.bean.building.DataItem c);

  @Nullable
  public com.bralanix.serviceapi.bean.building.DataItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.h under root and adds it there only when attachToRoot is true.
    return ViewDataBinding.<AdapterBuildingDetailDataBinding>inflateInternal(inflater, R.layout.h, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach; the caller adds the root view itself.
    return ViewDataBinding.<AdapterBuildingDetailDataBinding>inflateInternal(inflater, R.layout.h, null, false, component);
  }

  public static AdapterBuildingDetailDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from R.layout.h.
    return (AdapterBuildingDetailDataBinding)ViewDataBinding.bind(component, view, R.layout.h);
  }
}
