/*
 * Declares the binding for the order header: six non-null views and a nullable
 * HotDeskOrderViewModel. Static factories inflate header_hot_desk_order or bind a view already
 * showing it. setViewModel is abstract, so how the views are filled is decided in a subclass.
 * getViewModel returns mViewModel unchanged, which is null before a model is set.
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
 * Base binding for the header_hot_desk_order layout: the title, the reservation's desk picture and type, building, day and a time-zone note.
 */
public abstract class HeaderHotDeskOrderBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivDesk;

  @NonNull
  public final android.widget.TextView tvDeskType;

  @NonNull
  public final android.widget.TextView tvLocationName;

  @NonNull
  public final android.widget.TextView tvStartTime;

  @NonNull
  public final android.widget.TextView tvTimezoneWarning;

  /**
   * Null until a subclass's setViewModel stores one.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel mViewModel;

  /**
   * Assigns the views in the order the caller passes them. Swapping two arguments of the same
   * type, such as two TextViews, still compiles but binds the wrong views.
   */
  protected HeaderHotDeskOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.ImageView ivDesk, android.widget.TextView tvDeskType, android.widget.TextView tvLocationName, android.widget.TextView tvStartTime, android.widget.TextView tvTimezoneWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivDesk = ivDesk;
    this.tvDeskType = tvDeskType;
    this.tvLocationName = tvLocationName;
    this.tvStartTime = tvStartTime;
    this.tvTimezoneWarning = tvTimezoneWarning;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HeaderHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the header is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderHotDeskOrderBinding>inflateInternal(inflater, R.layout.header_hot_desk_order, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, no parent-derived layout parameters are applied to the header's root.
    return ViewDataBinding.<HeaderHotDeskOrderBinding>inflateInternal(inflater, R.layout.header_hot_desk_order, null, false, component);
  }

  public static HeaderHotDeskOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderHotDeskOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a header_hot_desk_order layout.
    return (HeaderHotDeskOrderBinding)ViewDataBinding.bind(component, view, R.layout.header_hot_desk_order);
  }
}
