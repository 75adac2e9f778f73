/*
 * Declares the binding for the order footer: add-to-calendar and cancel text views plus a nullable
 * HotDeskOrderViewModel. Static factories inflate footer_hot_desk_order or bind a view already
 * showing it. The header, footer and list bindings of this screen all take the same view model
 * type, so one instance can be set on each.
 */
package com.bralanix.bookhotdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Base binding for the footer_hot_desk_order layout: add to calendar, and cancel while the reservation can be cancelled.
 */
public abstract class FooterHotDeskOrderBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvAddCalendar;

  @NonNull
  public final android.widget.TextView tvCancel;

  /**
   * Null until the subclass's setViewModel stores one. Both click handlers depend on it.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass tracks. Both views come from its id map.
   */
  protected FooterHotDeskOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAddCalendar, android.widget.TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddCalendar = tvAddCalendar;
    this.tvCancel = tvCancel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FooterHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the footer is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FooterHotDeskOrderBinding>inflateInternal(inflater, R.layout.footer_hot_desk_order, root, attachToRoot, component);
  }

  @NonNull
  public static FooterHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot() wherever the footer belongs.
    return ViewDataBinding.<FooterHotDeskOrderBinding>inflateInternal(inflater, R.layout.footer_hot_desk_order, null, false, component);
  }

  public static FooterHotDeskOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterHotDeskOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a footer_hot_desk_order layout.
    return (FooterHotDeskOrderBinding)ViewDataBinding.bind(component, view, R.layout.footer_hot_desk_order);
  }
}
