/*
 * Declares the view fields and static factories for the printer child row's binding. Eight views,
 * seven text views and a divider, are handed in once by a subclass constructor and kept in final
 * fields. mC holds the bound list item and is read back through getC. The inflate overloads
 * without a component pass DataBindingUtil's default component on to the ones that take one, and
 * those hand R.layout.f to ViewDataBinding.inflateInternal; bind wraps an already inflated view
 * instead. setC is abstract here.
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
 * Base binding for the adapter_building_detail_child_print layout: the printer's id, PIN and account, its video tutorial and guide.
 */
public abstract class AdapterBuildingDetailChildPrintBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvPrintTitle;

  @NonNull
  public final android.widget.TextView tvPrintValue;

  @NonNull
  public final android.widget.TextView tvPrintPin;

  @NonNull
  public final android.widget.TextView tvPrintEmail;

  @NonNull
  public final android.widget.TextView tvPrintPass;

  @NonNull
  public final android.widget.TextView tvPrintVideo;

  @NonNull
  public final android.widget.TextView tvPrintGuide;

  @NonNull
  public final android.view.View vDivider;

  /**
   * Written by setC and returned by getC; it may be null or any BuildingDetailListItem, not only a
   * printer item.
   */
  @Nullable
  protected com.bralanix.building.model.BuildingDetailListItem mC;

  /**
   * _localFieldCount goes straight to the base class. The views arrive in the order of the fields
   * above, which the subclass takes from its slot array.
   */
  protected AdapterBuildingDetailChildPrintBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvPrintTitle, android.widget.TextView tvPrintValue, android.widget.TextView tvPrintPin, android.widget.TextView tvPrintEmail, android.widget.TextView tvPrintPass, android.widget.TextView tvPrintVideo, android.widget.TextView tvPrintGuide, android.view.View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPrintTitle = tvPrintTitle;
    this.tvPrintValue = tvPrintValue;
    this.tvPrintPin = tvPrintPin;
    this.tvPrintEmail = tvPrintEmail;
    this.tvPrintPass = tvPrintPass;
    this.tvPrintVideo = tvPrintVideo;
    this.tvPrintGuide = tvPrintGuide;
    this.vDivider = vDivider;
  }

  public abstract void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c);

  @Nullable
  public com.bralanix.building.model.BuildingDetailListItem getC() {
    return mC;
  }

  @NonNull
  public static AdapterBuildingDetailChildPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBuildingDetailChildPrintBinding>inflateInternal(inflater, R.layout.f, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBuildingDetailChildPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBuildingDetailChildPrintBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's layout attributes are not applied until the view is added
    // to one.
    return ViewDataBinding.<AdapterBuildingDetailChildPrintBinding>inflateInternal(inflater, R.layout.f, null, false, component);
  }

  public static AdapterBuildingDetailChildPrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBuildingDetailChildPrintBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree inflated from R.layout.f without inflating it again.
    return (AdapterBuildingDetailChildPrintBinding)ViewDataBinding.bind(component, view, R.layout.f);
  }
}
