/*
 * Abstract binding for the flow_profile chip layout that holds the icon and title views and a
 * FlowModel. Its static factories inflate or bind that layout through the default binding
 * component and return the concrete subclass, which fills the views. Callers create it with
 * inflate or bind and then hand it a model through setModel, which makes the subclass rebind.
 */
package com.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.user.R;

/**
 * Typed handle to the views of R.layout.flow_profile (one skill or contact chip) and to its FlowModel. The subclass does the binding.
 */
public abstract class FlowProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFlowIcon;

  @NonNull
  public final android.widget.TextView tvFlowTitle;

  @Nullable
  protected com.app.user.model.FlowModel mModel;

  /**
   * The subclass passes in both views, already looked up from the layout's bindings array.
   * _localFieldCount tells the base class how many observables it may track.
   */
  protected FlowProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivFlowIcon, android.widget.TextView tvFlowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlowIcon = ivFlowIcon;
    this.tvFlowTitle = tvFlowTitle;
  }

  @NonNull
  public static FlowProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the chip is not added to it.
    return ViewDataBinding.<FlowProfileBinding>inflateInternal(inflater, R.layout.flow_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlowProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FlowProfileBinding>inflateInternal(inflater, R.layout.flow_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlowProfileBinding bind(@NonNull View view) {
    return (FlowProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.flow_profile);
  }

  @Nullable
  public com.app.user.model.FlowModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.user.model.FlowModel model);

}
