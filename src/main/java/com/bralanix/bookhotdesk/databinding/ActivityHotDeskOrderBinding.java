/*
 * Declares the binding for the reservation screen: one paging recycler view and a nullable
 * HotDeskOrderViewModel. Static factories inflate activity_hot_desk_order or bind an existing view
 * of it. The subclass stores the model through setViewModel and pushes the model's rows into
 * recyclerView.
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
 * Base binding for the activity_hot_desk_order layout: a hot-desk reservation's rows between its header and footer.
 */
public abstract class ActivityHotDeskOrderBinding extends ViewDataBinding {

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Null until setViewModel runs, and getViewModel returns it as is.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches, and recyclerView comes
   * from its id map.
   */
  protected ActivityHotDeskOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters and the caller adds getRoot() later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotDeskOrderBinding>inflateInternal(inflater, R.layout.activity_hot_desk_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout parameters are applied and the root
    // is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotDeskOrderBinding>inflateInternal(inflater, R.layout.activity_hot_desk_order, null, false, component);
  }

  public static ActivityHotDeskOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotDeskOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_hot_desk_order layout.
    return (ActivityHotDeskOrderBinding)ViewDataBinding.bind(component, view, R.layout.activity_hot_desk_order);
  }
}
