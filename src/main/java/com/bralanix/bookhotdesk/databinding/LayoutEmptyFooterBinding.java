/*
 * Declares the binding for layout_empty_footer, which has no view fields and only holds a
 * HotDeskDetailViewModel variable. The inflate overloads all reach ViewDataBinding.inflateInternal
 * with R.layout.layout_empty_footer, and bind reaches ViewDataBinding.bind, so the mapper picks
 * LayoutEmptyFooterBindingImpl. Setting vm goes through the subclass, which schedules a rebind.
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
 * Base binding for the layout_empty_footer layout: blank space below the detail rows.
 */
public abstract class LayoutEmptyFooterBinding extends ViewDataBinding {

  /**
   * The view model last passed to setVm. It is null until then and returned unchanged by getVm.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel mVm;

  /**
   * LayoutEmptyFooterBindingImpl passes 0 local fields, so nothing here is observed.
   */
  protected LayoutEmptyFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * LayoutEmptyFooterBindingImpl stores the view model, sets a dirty bit and requests a rebind.
   */
  public abstract void setVm(@Nullable com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel vm);

  @Nullable
  public com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutEmptyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the footer is added to
    // root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyFooterBinding>inflateInternal(inflater, R.layout.layout_empty_footer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the footer view is returned unattached.
    return ViewDataBinding.<LayoutEmptyFooterBinding>inflateInternal(inflater, R.layout.layout_empty_footer, null, false, component);
  }

  public static LayoutEmptyFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from layout_empty_footer.
    return (LayoutEmptyFooterBinding)ViewDataBinding.bind(component, view, R.layout.layout_empty_footer);
  }
}
