/*
 * Holds typed references to the five views of one building row and the BuildingItem shown in them,
 * and creates or attaches the binding for that layout. The static inflate and bind methods hand
 * off to ViewDataBinding, which builds the concrete subclass. Callers then pass a BuildingItem to
 * setItem, and the subclass writes it into the views on the next rebind. The non-deprecated
 * overloads only add DataBindingUtil's default component before delegating.
 */
package com.bralanix.vr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.vr.R;

/**
 * Base binding for the adapter_building_vr_preview layout: one building: picture, VR tour button, name, transport and lowest price.
 */
public abstract class AdapterBuildingVrPreviewBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView picture;

  @NonNull
  public final android.widget.ImageView vr;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvTransportation;

  @NonNull
  public final android.widget.TextView tvPrice;

  /**
   * Written only by the subclass's setItem; getItem returns whatever was last set, and null before
   * the first call.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.building.BuildingItem mItem;

  /**
   * The views arrive already looked up and cast by the subclass, so these final fields are fixed
   * for the binding's lifetime.
   */
  protected AdapterBuildingVrPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView picture, android.widget.ImageView vr, android.widget.TextView tvName, android.widget.TextView tvTransportation, android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picture = picture;
    this.vr = vr;
    this.tvName = tvName;
    this.tvTransportation = tvTransportation;
    this.tvPrice = tvPrice;
  }

  /**
   * Abstract so the subclass can also mark the binding dirty and schedule a rebind, not just store
   * the value.
   */
  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.building.BuildingItem item);

  @Nullable
  public com.bralanix.serviceapi.bean.building.BuildingItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterBuildingVrPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingVrPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated row to root only when attachToRoot is true; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterBuildingVrPreviewBinding>inflateInternal(inflater, R.layout.adapter_building_vr_preview, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingVrPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingVrPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so layout_ attributes on the layout's root are not resolved against one
    // and the view is not attached anywhere.
    return ViewDataBinding.<AdapterBuildingVrPreviewBinding>inflateInternal(inflater, R.layout.adapter_building_vr_preview, null, false, component);
  }

  public static AdapterBuildingVrPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingVrPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated adapter_building_vr_preview; the cast assumes the
    // binding found for it is of this type.
    return (AdapterBuildingVrPreviewBinding)ViewDataBinding.bind(component, view, R.layout.adapter_building_vr_preview);
  }
}
