/*
 * Exposes the llFlow container of a city's location entries and the nullable ChildFilterItemModel
 * variable held in mB. The static inflate and bind methods build instances for
 * R.layout.item_event_filter_child through ViewDataBinding with the default component, and a
 * subclass implements setB and fills llFlow.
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
 * Typed handle to the locations of one city in the filter (R.layout.d of com.app.event: item_event_filter_child).
 */
public abstract class ItemEventFilterChildBinding extends ViewDataBinding {
  /**
   * The subclass removes and recreates all children of this layout on each pass, so any views
   * added here from outside are dropped.
   */
  @NonNull
  public final android.widget.LinearLayout llFlow;

  @Nullable
  protected com.app.event.model.ChildFilterItemModel mB;

  /**
   * Called by subclasses with the LinearLayout found at slot 1 of their mapBindings array.
   */
  protected ItemEventFilterChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llFlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFlow = llFlow;
  }

  @NonNull
  public static ItemEventFilterChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemEventFilterChildBinding>inflateInternal(inflater, R.layout.item_event_filter_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterChildBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEventFilterChildBinding>inflateInternal(inflater, R.layout.item_event_filter_child, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterChildBinding bind(@NonNull View view) {
    return (ItemEventFilterChildBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_event_filter_child);
  }

  /**
   * Returns what setB last stored, null before that.
   */
  @Nullable
  public com.app.event.model.ChildFilterItemModel getB() {
    return mB;
  }

  public abstract void setB(@Nullable com.app.event.model.ChildFilterItemModel b);
}
