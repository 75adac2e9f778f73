/*
 * Holds typed references to the nine views of the VR preview screen (city, phone icon, the three
 * filter labels, total, VR-only toggle, building list and empty text) and the
 * VrPreviewMainViewModel set on it. The static inflate and bind methods delegate to
 * ViewDataBinding with this layout's id, which produces the concrete subclass. A caller stores the
 * view model with setViewModel, and a rebind follows. The overloads without a component argument
 * supply DataBindingUtil's default component.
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
 * Base binding for the fragment_building_vr_preview_main layout: the city, the filters (product type, price, order, VR only) and the buildings found.
 */
public abstract class FragmentBuildingVrPreviewMainBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView city;

  @NonNull
  public final android.widget.ImageView phoneIcon;

  @NonNull
  public final android.widget.TextView productType;

  @NonNull
  public final android.widget.TextView price;

  @NonNull
  public final android.widget.TextView sortType;

  @NonNull
  public final android.widget.TextView total;

  @NonNull
  public final android.widget.CheckedTextView showVrOnly;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView empty;

  /**
   * Assigned only by the subclass's setViewModel; getViewModel returns null before the first call.
   */
  @Nullable
  protected com.bralanix.vr.model.VrPreviewMainViewModel mViewModel;

  /**
   * All nine views arrive already found and cast by the subclass, in the same order as the fields.
   */
  protected FragmentBuildingVrPreviewMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView city, android.widget.ImageView phoneIcon, android.widget.TextView productType, android.widget.TextView price, android.widget.TextView sortType, android.widget.TextView total, android.widget.CheckedTextView showVrOnly, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView empty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.city = city;
    this.phoneIcon = phoneIcon;
    this.productType = productType;
    this.price = price;
    this.sortType = sortType;
    this.total = total;
    this.showVrOnly = showVrOnly;
    this.list = list;
    this.empty = empty;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and request a rebind along with storing
   * the model.
   */
  public abstract void setViewModel(@Nullable com.bralanix.vr.model.VrPreviewMainViewModel viewModel);

  @Nullable
  public com.bralanix.vr.model.VrPreviewMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBuildingVrPreviewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingVrPreviewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the screen to root only when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentBuildingVrPreviewMainBinding>inflateInternal(inflater, R.layout.fragment_building_vr_preview_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBuildingVrPreviewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuildingVrPreviewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved and the view is
    // not attached.
    return ViewDataBinding.<FragmentBuildingVrPreviewMainBinding>inflateInternal(inflater, R.layout.fragment_building_vr_preview_main, null, false, component);
  }

  public static FragmentBuildingVrPreviewMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBuildingVrPreviewMainBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_building_vr_preview_main; the cast assumes its
    // binding has this type.
    return (FragmentBuildingVrPreviewMainBinding)ViewDataBinding.bind(component, view, R.layout.fragment_building_vr_preview_main);
  }
}
