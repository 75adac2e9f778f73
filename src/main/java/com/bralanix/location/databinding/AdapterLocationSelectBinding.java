/*
 * Declares the views and the LocationItem variable of R.layout.f; the Impl subclass fills the
 * fields and renders the item. inflate and bind create or attach a binding through the default
 * DataBindingComponent. setItem is left abstract so that storing the item and scheduling a rebind
 * stay together.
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
 * Typed handle to the views of R.layout.f and to its variables. The subclass does the binding.
 */
public abstract class AdapterLocationSelectBinding extends ViewDataBinding {
  /**
   * These fields are final and set once in the constructor from the views mapBindings found, in
   * the order title, tag, sub-title, distance, check box.
   */
  @NonNull
  public final android.widget.TextView tvLocationTitle;

  @NonNull
  public final android.widget.TextView tvLocationTag;

  @NonNull
  public final android.widget.TextView tvLocationSubTitle;

  @NonNull
  public final android.widget.TextView tvLocationDistance;

  @NonNull
  public final android.widget.CheckBox cbLocation;

  /**
   * Null until setItem runs; getItem returns it as is.
   */
  @Nullable
  protected com.bralanix.location.location.LocationItem mItem;

  protected AdapterLocationSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLocationTitle, android.widget.TextView tvLocationTag, android.widget.TextView tvLocationSubTitle, android.widget.TextView tvLocationDistance, android.widget.CheckBox cbLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocationTitle = tvLocationTitle;
    this.tvLocationTag = tvLocationTag;
    this.tvLocationSubTitle = tvLocationSubTitle;
    this.tvLocationDistance = tvLocationDistance;
    this.cbLocation = cbLocation;
  }

  @NonNull
  public static AdapterLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterLocationSelectBinding>inflateInternal(inflater, R.layout.f, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout parameters are applied until the view is added somewhere.
    return ViewDataBinding.<AdapterLocationSelectBinding>inflateInternal(inflater, R.layout.f, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterLocationSelectBinding bind(@NonNull View view) {
    // Looks up the binding class for R.layout.f through the default component and casts the result
    // to this type.
    return (AdapterLocationSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.f);
  }

  @Nullable
  public com.bralanix.location.location.LocationItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.location.location.LocationItem item);

}
