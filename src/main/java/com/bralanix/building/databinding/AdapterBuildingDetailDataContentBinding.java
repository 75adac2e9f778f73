/*
 * Declares the view fields and factories for the nested data content binding. A ConstraintLayout
 * around the value, the value text, two nested NoPageRecyclerView lists and a reapply text are
 * handed in once by the subclass and kept in final fields. mC holds a DataItem. Factories without
 * a component use DataBindingUtil's default one and reach ViewDataBinding with R.layout.i; setC is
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
 * Base binding for the adapter_building_detail_data_content layout: a value (tap to copy), nested details and accounts, and the get-an-account button.
 */
public abstract class AdapterBuildingDetailDataContentBinding extends ViewDataBinding {

  /**
   * The container around tvWifiValue is public, so code that holds the binding can attach a
   * listener to it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout llWifiValue;

  @NonNull
  public final android.widget.TextView tvWifiValue;

  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiDetailNested;

  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiContentNested;

  /**
   * The subclass sets its visibility from the bound item on each rebind.
   */
  @NonNull
  public final android.widget.TextView tvWifiReapply;

  @Nullable
  protected com.bralanix.serviceapi.bean.building.DataItem mC;

  /**
   * Five views in slot order 1 to 5; _localFieldCount goes straight to the base class.
   */
  protected AdapterBuildingDetailDataContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout llWifiValue, android.widget.TextView tvWifiValue, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiDetailNested, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvWifiContentNested, android.widget.TextView tvWifiReapply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llWifiValue = llWifiValue;
    this.tvWifiValue = tvWifiValue;
    this.rvWifiDetailNested = rvWifiDetailNested;
    this.rvWifiContentNested = rvWifiContentNested;
    this.tvWifiReapply = tvWifiReapply;
  }

  public abstract void setC(@Nullable com.bralanix.serviceapi.bean.building.DataItem c);

  @Nullable
  public com.bralanix.serviceapi.bean.building.DataItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailDataContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailDataContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.i under root and adds it only when attachToRoot is true.
    return ViewDataBinding.<AdapterBuildingDetailDataContentBinding>inflateInternal(inflater, R.layout.i, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailDataContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailDataContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterBuildingDetailDataContentBinding>inflateInternal(inflater, R.layout.i, null, false, component);
  }

  public static AdapterBuildingDetailDataContentBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailDataContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.i.
    return (AdapterBuildingDetailDataContentBinding)ViewDataBinding.bind(component, view, R.layout.i);
  }
}
