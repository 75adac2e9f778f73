/*
 * Holds the chip's single text view and the DefaultFlowModel last set as mFlow, and provides
 * static inflate and bind entry points for layout R.layout.n. The overloads without a component
 * forward DataBindingUtil's default component, and the others call ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind. The subclass keeps mFlow through setFlow and redraws the chip from it
 * and from its click field.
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
 * Base binding for the flow_building_layout layout: a city chip, highlighted while chosen.
 */
public abstract class FlowBuildingLayoutBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvFlow;

  /**
   * Null until setFlow runs; the subclass then shows an unhighlighted chip with no text.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.DefaultFlowModel mFlow;

  protected FlowBuildingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvFlow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFlow = tvFlow;
  }

  public abstract void setFlow(@Nullable com.bralanix.serviceapi.bean.DefaultFlowModel flow);

  @Nullable
  public com.bralanix.serviceapi.bean.DefaultFlowModel getFlow() {
    return mFlow;
  }

  @NonNull
  public static FlowBuildingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout parameters, and the chip is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlowBuildingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlowBuildingLayoutBinding>inflateInternal(inflater, R.layout.n, root, attachToRoot, component);
  }

  @NonNull
  public static FlowBuildingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlowBuildingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlowBuildingLayoutBinding>inflateInternal(inflater, R.layout.n, null, false, component);
  }

  public static FlowBuildingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlowBuildingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated chip view to this layout's binding instead of inflating a new one.
    return (FlowBuildingLayoutBinding)ViewDataBinding.bind(component, view, R.layout.n);
  }
}
