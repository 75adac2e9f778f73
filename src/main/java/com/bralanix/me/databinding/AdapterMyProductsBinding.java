/*
 * Abstract data-binding handle for the adapter_my_products row layout. It exposes the row's two
 * text views as final fields and holds the Membership variable, while a subclass supplies setItem
 * and does the actual binding. The inflate overloads and bind all delegate to ViewDataBinding with
 * the default binding component, and the library picks the concrete class for this layout id.
 */
package com.bralanix.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.R;

/**
 * Typed handle to the views of R.layout.adapter_my_products and to its variables. The subclass does the binding.
 */
public abstract class AdapterMyProductsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvStatus;

  @Nullable
  protected com.bralanix.serviceapi.bean.Membership mItem;

  /**
   * Only the subclass calls this, passing the views it found in the inflated tree;
   * _localFieldCount is the number of observable slots that subclass tracks.
   */
  protected AdapterMyProductsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static AdapterMyProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<AdapterMyProductsBinding>inflateInternal(inflater, R.layout.adapter_my_products, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above with no parent, so the row gets no layout parameters from a
    // container.
    return ViewDataBinding.<AdapterMyProductsBinding>inflateInternal(inflater, R.layout.adapter_my_products, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMyProductsBinding bind(@NonNull View view) {
    // The view must be the root of an adapter_my_products layout, so that the library can map it
    // to this binding class.
    return (AdapterMyProductsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_my_products);
  }

  @Nullable
  public com.bralanix.serviceapi.bean.Membership getItem() {
    return mItem;
  }

  /**
   * The subclass stores the item, marks itself dirty and requests a rebind that rewrites both
   * texts.
   */
  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.Membership item);

}
