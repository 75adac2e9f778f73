/*
 * Declares the city name and description views and the CityChildItem variable of R.layout.d; the
 * Impl subclass fills the fields and writes the item's texts. The static methods inflate or attach
 * through the default DataBindingComponent.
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
 * Typed handle to the views of R.layout.d and to its variables. The subclass does the binding.
 */
public abstract class LocationCityChildBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views mapBindings found.
   */
  @NonNull
  public final android.widget.TextView tvCityName;

  @NonNull
  public final android.widget.TextView tvCityDesc;

  /**
   * Holds the last value given to setItem; null until then.
   */
  @Nullable
  protected com.bralanix.location.city.CityChildItem mItem;

  protected LocationCityChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCityName, android.widget.TextView tvCityDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCityName = tvCityName;
    this.tvCityDesc = tvCityDesc;
  }

  @NonNull
  public static LocationCityChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<LocationCityChildBinding>inflateInternal(inflater, R.layout.d, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationCityChildBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LocationCityChildBinding>inflateInternal(inflater, R.layout.d, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationCityChildBinding bind(@NonNull View view) {
    // Resolves the binding for a view already inflated from R.layout.d and casts it.
    return (LocationCityChildBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.d);
  }

  @Nullable
  public com.bralanix.location.city.CityChildItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.location.city.CityChildItem item);

}
