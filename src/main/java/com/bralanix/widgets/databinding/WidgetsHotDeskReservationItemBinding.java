/*
 * Abstract data-binding class for one label and value row of the reservation summary. It exposes
 * the two TextViews and the bound HotDeskReservation, kept in mC, while a subclass supplies setC
 * and the actual view updates. Every inflate and bind factory goes through ViewDataBinding with
 * this layout id, using either DataBindingUtil's default binding component or one passed in, and
 * ViewDataBinding creates the concrete subclass.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.dialog.hotdeskDialog.HotDeskReservation;

/**
 * Base binding for the widgets_hot_desk_reservation_item layout (R.layout.D): one label and value row of the reservation summary.
 */
public abstract class WidgetsHotDeskReservationItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  /**
   * Null until setC is called; getC returns it unchanged.
   */
  @Nullable
  protected HotDeskReservation mC;

  protected WidgetsHotDeskReservationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLabel, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  /**
   * The subclass stores the value and schedules a rebind rather than updating the views at once.
   */
  public abstract void setC(@Nullable HotDeskReservation c);

  @Nullable
  public HotDeskReservation getC() {
    return mC;
  }

  @NonNull
  public static WidgetsHotDeskReservationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is whatever was set app-wide, possibly
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetsHotDeskReservationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<WidgetsHotDeskReservationItemBinding>inflateInternal(inflater, R.layout.widgets_hot_desk_reservation_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetsHotDeskReservationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetsHotDeskReservationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is created detached and without container layout
    // params.
    return ViewDataBinding.<WidgetsHotDeskReservationItemBinding>inflateInternal(inflater, R.layout.widgets_hot_desk_reservation_item, null, false, component);
  }

  public static WidgetsHotDeskReservationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetsHotDeskReservationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from widgets_hot_desk_reservation_item for this cast to hold.
    return (WidgetsHotDeskReservationItemBinding)ViewDataBinding.bind(component, view, R.layout.widgets_hot_desk_reservation_item);
  }
}
