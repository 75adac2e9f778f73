/*
 * Declares the title view and the CityGroupItem variable of R.layout.e; the Impl subclass writes
 * the item's title. The static methods inflate or attach through the default DataBindingComponent.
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
 * Typed handle to the views of R.layout.e and to its variables. The subclass does the binding.
 */
public abstract class LocationCityGroupBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapBindings found.
   */
  @NonNull
  public final android.widget.TextView tvGroupTitle;

  /**
   * Holds the last value given to setItem; null until then.
   */
  @Nullable
  protected com.bralanix.location.city.CityGroupItem mItem;

  protected LocationCityGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGroupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroupTitle = tvGroupTitle;
  }

  @NonNull
  public static LocationCityGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<LocationCityGroupBinding>inflateInternal(inflater, R.layout.e, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationCityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LocationCityGroupBinding>inflateInternal(inflater, R.layout.e, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationCityGroupBinding bind(@NonNull View view) {
    // Resolves the binding for a view already inflated from R.layout.e and casts it.
    return (LocationCityGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.e);
  }

  @Nullable
  public com.bralanix.location.city.CityGroupItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.location.city.CityGroupItem item);

}
