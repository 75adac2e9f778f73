/*
 * Declares the three text views and the LocationItem variable of
 * R.layout.adapter_location_single_select; the Impl subclass fills the fields and renders the
 * item. Callers inflate or attach through the static methods, which use the default
 * DataBindingComponent, and then pass an item to setItem.
 */
package com.bralanix.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.location.R;

/**
 * Typed handle to the views of R.layout.adapter_location_single_select and to its variables. The subclass does the binding.
 */
public abstract class AdapterLocationSingleSelectBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views mapBindings found, in the order title, sub-title,
   * distance.
   */
  @NonNull
  public final android.widget.TextView tvLocationTitle;

  @NonNull
  public final android.widget.TextView tvLocationSubTitle;

  @NonNull
  public final android.widget.TextView tvLocationDistance;

  /**
   * Holds the last value given to setItem; null until then.
   */
  @Nullable
  protected com.bralanix.location.location.LocationItem mItem;

  protected AdapterLocationSingleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLocationTitle, android.widget.TextView tvLocationSubTitle, android.widget.TextView tvLocationDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocationTitle = tvLocationTitle;
    this.tvLocationSubTitle = tvLocationSubTitle;
    this.tvLocationDistance = tvLocationDistance;
  }

  @NonNull
  public static AdapterLocationSingleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterLocationSingleSelectBinding>inflateInternal(inflater, R.layout.adapter_location_single_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterLocationSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout parameters are applied.
    return ViewDataBinding.<AdapterLocationSingleSelectBinding>inflateInternal(inflater, R.layout.adapter_location_single_select, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterLocationSingleSelectBinding bind(@NonNull View view) {
    // Resolves the binding for an already inflated view of this layout and casts it to this type.
    return (AdapterLocationSingleSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_location_single_select);
  }

  @Nullable
  public com.bralanix.location.location.LocationItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.location.location.LocationItem item);

}
