/*
 * Holds typed references to the checkbox and description views of one product-type row and the
 * ProductType shown in them. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding, which builds the concrete subclass. A caller sets the item with setItem, and
 * the subclass writes its name and description into the views on the next rebind. The overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.bralanix.vr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.vr.R;

/**
 * Base binding for the adapter_product_type layout: a product type to tick, with its description.
 */
public abstract class AdapterProductTypeBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final android.widget.TextView tvDesc;

  /**
   * Assigned only by the subclass's setItem; getItem returns null before that.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.building.ProductType mItem;

  /**
   * The subclass looks up and casts the views; the final fields keep them for the binding's
   * lifetime.
   */
  protected AdapterProductTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkbox, android.widget.TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tvDesc = tvDesc;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and request a rebind as it stores the
   * item.
   */
  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.building.ProductType item);

  @Nullable
  public com.bralanix.serviceapi.bean.building.ProductType getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterProductTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProductTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<AdapterProductTypeBinding>inflateInternal(inflater, R.layout.adapter_product_type, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterProductTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProductTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row's root layout_ attributes are not resolved and the view stays
    // detached.
    return ViewDataBinding.<AdapterProductTypeBinding>inflateInternal(inflater, R.layout.adapter_product_type, null, false, component);
  }

  public static AdapterProductTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterProductTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated adapter_product_type layout; the cast assumes its
    // binding is of this type.
    return (AdapterProductTypeBinding)ViewDataBinding.bind(component, view, R.layout.adapter_product_type);
  }
}
