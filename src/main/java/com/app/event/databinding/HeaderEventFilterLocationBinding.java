/*
 * Exposes the filter header's tvAll view and its nullable EventFilterViewModel variable to the
 * code that drives the header. The static inflate and bind methods build an instance for
 * R.layout.header_event_filter_location through ViewDataBinding with the default binding
 * component, and a concrete subclass supplies setViewModel and the binding pass.
 */
package com.app.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.event.R;

/**
 * Typed handle to the filter header (R.layout.l of com.app.event: header_event_filter_location).
 */
public abstract class HeaderEventFilterLocationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAll;

  @Nullable
  protected com.app.event.filter.EventFilterViewModel mViewModel;

  /**
   * Subclasses pass the view they found by id and the number of observed field slots they use.
   */
  protected HeaderEventFilterLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAll = tvAll;
  }

  @NonNull
  public static HeaderEventFilterLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HeaderEventFilterLocationBinding>inflateInternal(inflater, R.layout.header_event_filter_location, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderEventFilterLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return ViewDataBinding.<HeaderEventFilterLocationBinding>inflateInternal(inflater, R.layout.header_event_filter_location, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderEventFilterLocationBinding bind(@NonNull View view) {
    return (HeaderEventFilterLocationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_event_filter_location);
  }

  /**
   * Returns whatever setViewModel last stored, null before that.
   */
  @Nullable
  public com.app.event.filter.EventFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.event.filter.EventFilterViewModel viewModel);
}
