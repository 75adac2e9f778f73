/*
 * Declares the view field and static factories of the city picker's binding on R.layout.a. inflate
 * and bind all go through the default DataBindingComponent and return what the module mapper
 * builds for that layout, which is an ActivityCitySelectBindingImpl when the tag matches. The one
 * view exposed is the expandable city list, and the one variable is a CitySelectViewModel held in
 * mViewModel, which the subclass's setViewModel assigns.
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
 * Typed handle to the views of R.layout.a and to its variables. The subclass does the binding.
 */
public abstract class ActivityCitySelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ExpandableListView expandableLvCity;

  @Nullable
  protected com.bralanix.location.city.CitySelectViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass reserves; the Impl passes 0.
   */
  protected ActivityCitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ExpandableListView expandableLvCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLvCity = expandableLvCity;
  }

  @NonNull
  public static ActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCitySelectBinding>inflateInternal(inflater, R.layout.a, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCitySelectBinding>inflateInternal(inflater, R.layout.a, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCitySelectBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from R.layout.a with its expected tag; any other tag
    // makes the mapper throw.
    return (ActivityCitySelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.a);
  }

  @Nullable
  public com.bralanix.location.city.CitySelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.location.city.CitySelectViewModel viewModel);

}
