/*
 * Declares the building picker binding on R.layout.b. It exposes the list, city-name, city-switch,
 * selected-count and confirm views, plus a NewLocationSelectViewModel variable that the subclass
 * sets and binds. The static inflate and bind methods go through the default DataBindingComponent.
 * The object returned is whatever the module mapper builds for R.layout.b, which is an
 * ActivityLocationSelectBindingImpl when the tag matches.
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
 * Typed handle to the views of R.layout.b and to its variables. The subclass does the binding.
 */
public abstract class ActivityLocationSelectBinding extends ViewDataBinding {
  /**
   * An LRecyclerView. The Impl pushes items into it only when its adapter is an
   * LRecyclerViewAdapter wrapping an AbstractAdapter, so the screen has to install that adapter
   * for the list to fill.
   */
  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView recyclerViewLocation;

  @NonNull
  public final android.widget.TextView tvCityName;

  @NonNull
  public final android.widget.TextView tvCitySelect;

  @NonNull
  public final android.widget.TextView tvSelectedCount;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @Nullable
  protected com.bralanix.location.location.NewLocationSelectViewModel mViewModel;

  /**
   * The views arrive in the order of the Impl's id table, slots 1 to 5. The Impl passes 3 as
   * _localFieldCount, one slot for each LiveData it observes.
   */
  protected ActivityLocationSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, com.github.jdsjlzx.recyclerview.LRecyclerView recyclerViewLocation, android.widget.TextView tvCityName, android.widget.TextView tvCitySelect, android.widget.TextView tvSelectedCount, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewLocation = recyclerViewLocation;
    this.tvCityName = tvCityName;
    this.tvCitySelect = tvCitySelect;
    this.tvSelectedCount = tvSelectedCount;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivityLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLocationSelectBinding>inflateInternal(inflater, R.layout.b, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLocationSelectBinding>inflateInternal(inflater, R.layout.b, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationSelectBinding bind(@NonNull View view) {
    return (ActivityLocationSelectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.b);
  }

  @Nullable
  public com.bralanix.location.location.NewLocationSelectViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.location.location.NewLocationSelectViewModel viewModel);

}
