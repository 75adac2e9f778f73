/*
 * Declares the single-choice location picker binding on R.layout.activity_location_single_select.
 * It exposes the list, city-name and city-switch views and a LocationSingleSelectViewModel
 * variable that the subclass sets. The inflate and bind methods use the default
 * DataBindingComponent. The module mapper returns an ActivityLocationSingleSelectBindingImpl only
 * when the root's tag is "layout/activity_location_single_select_0"; any other tag throws.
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
 * Typed handle to the views of R.layout.activity_location_single_select and to its variables. The subclass does the binding.
 */
public abstract class ActivityLocationSingleSelectBinding extends ViewDataBinding {
  /**
   * Same list, city-name and city-switch fields as ActivityLocationSelectBinding, but without the
   * selected-count and confirm views.
   */
  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView recyclerViewLocation;

  @NonNull
  public final android.widget.TextView tvCityName;

  @NonNull
  public final android.widget.TextView tvCitySelect;

  @Nullable
  protected com.bralanix.location.single.LocationSingleSelectViewModel mViewModel;

  /**
   * _localFieldCount sizes the slots for the observed fields the subclass can register.
   */
  protected ActivityLocationSingleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, com.github.jdsjlzx.recyclerview.LRecyclerView recyclerViewLocation, android.widget.TextView tvCityName, android.widget.TextView tvCitySelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewLocation = recyclerViewLocation;
    this.tvCityName = tvCityName;
    this.tvCitySelect = tvCitySelect;
  }

  @NonNull
  public static ActivityLocationSingleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLocationSingleSelectBinding>inflateInternal(inflater, R.layout.activity_location_single_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLocationSingleSelectBinding>inflateInternal(inflater, R.layout.activity_location_single_select, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationSingleSelectBinding bind(@NonNull View view) {
    // The cast relies on the mapper's case 6, which throws on a mismatched tag instead of
    // returning another binding type.
    return (ActivityLocationSingleSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_location_single_select);
  }

  @Nullable
  public com.bralanix.location.single.LocationSingleSelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.location.single.LocationSingleSelectViewModel viewModel);

}
