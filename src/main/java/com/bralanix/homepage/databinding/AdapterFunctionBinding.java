/*
 * Holds the adapter_function views as final fields, together with the FunctionTool model that
 * drives them. Callers get an instance through inflate or bind. The subclass fills the fields
 * through the protected constructor and updates the views after setItemModel. getItemModel returns
 * whatever was set last, or null before any model is set.
 */
package com.bralanix.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.R;

/**
 * Typed handle to the views of R.layout.adapter_function and to its variables. The subclass does the binding.
 */
public abstract class AdapterFunctionBinding extends ViewDataBinding {
  /**
   * The row's root; the subclass sets its minimum width from the model.
   */
  @NonNull
  public final android.widget.RelativeLayout rlFunctionRoot;

  @NonNull
  public final android.widget.ImageView ivFunctionIcon;

  @NonNull
  public final android.widget.TextView tvFunctionName;

  @NonNull
  public final android.widget.TextView tvFunctionTag;

  /**
   * Written by the subclass's setItemModel and read when bindings run.
   */
  @Nullable
  protected com.bralanix.homepage.model.FunctionTool mItemModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views come from
   * the subclass's lookup by id.
   */
  protected AdapterFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlFunctionRoot, android.widget.ImageView ivFunctionIcon, android.widget.TextView tvFunctionName, android.widget.TextView tvFunctionTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlFunctionRoot = rlFunctionRoot;
    this.ivFunctionIcon = ivFunctionIcon;
    this.tvFunctionName = tvFunctionName;
    this.tvFunctionTag = tvFunctionTag;
  }

  @NonNull
  public static AdapterFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row is returned unattached, and RecyclerView attaches it
    // itself.
    return ViewDataBinding.<AdapterFunctionBinding>inflateInternal(inflater, R.layout.adapter_function, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout params are not resolved against any
    // container.
    return ViewDataBinding.<AdapterFunctionBinding>inflateInternal(inflater, R.layout.adapter_function, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFunctionBinding bind(@NonNull View view) {
    // Builds the binding over a view already inflated from adapter_function instead of inflating a
    // new one.
    return (AdapterFunctionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_function);
  }

  @Nullable
  public com.bralanix.homepage.model.FunctionTool getItemModel() {
    return mItemModel;
  }

  public abstract void setItemModel(@Nullable com.bralanix.homepage.model.FunctionTool itemModel);

}
