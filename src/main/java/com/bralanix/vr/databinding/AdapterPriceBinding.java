/*
 * Holds typed references to the checkbox and description views of one price-range row and the
 * PriceListItem shown in them. The static inflate and bind methods delegate to ViewDataBinding
 * with this layout's id, which produces the concrete subclass. A caller then hands the item to
 * setItem, and the subclass writes it into the views on the next rebind.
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
 * Base binding for the adapter_price layout: a price range to tick.
 */
public abstract class AdapterPriceBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final android.widget.TextView tvDesc;

  /**
   * Set only through the subclass's setItem; null until the first call.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.building.PriceListItem mItem;

  /**
   * The views come already looked up and cast by the subclass; the final fields never change
   * afterwards.
   */
  protected AdapterPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkbox, android.widget.TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tvDesc = tvDesc;
  }

  /**
   * Abstract so the subclass can raise its dirty flag and request a rebind along with storing the
   * item.
   */
  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.building.PriceListItem item);

  @Nullable
  public com.bralanix.serviceapi.bean.building.PriceListItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent only when attachToRoot is true; otherwise it just supplies layout
    // parameters for the row's root.
    return ViewDataBinding.<AdapterPriceBinding>inflateInternal(inflater, R.layout.adapter_price, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row's root layout_ attributes are not resolved and nothing
    // is attached.
    return ViewDataBinding.<AdapterPriceBinding>inflateInternal(inflater, R.layout.adapter_price, null, false, component);
  }

  public static AdapterPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated adapter_price layout; the cast assumes the binding
    // found for it is an AdapterPriceBinding.
    return (AdapterPriceBinding)ViewDataBinding.bind(component, view, R.layout.adapter_price);
  }
}
