/*
 * An abstract base that exposes one list row's two text views and the bean shown in it. It offers
 * static factories that either inflate the layout or wrap an already inflated view, both using the
 * default binding component. A subclass supplies setItem and the writes into the views. Callers
 * create the binding through one of the factories, then set the item.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.item_openable_door and to its variable. The subclass does the binding.
 */
public abstract class ItemOpenableDoorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLocationName;

  @NonNull
  public final android.widget.TextView tvDoorNames;

  /**
   * Read by getItem and by the subclass when it binds. It stays null until setItem runs.
   */
  @Nullable
  protected com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean mItem;

  /**
   * The subclass passes the views already looked up from the layout, plus the number of observed
   * fields it watches.
   */
  protected ItemOpenableDoorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLocationName, android.widget.TextView tvDoorNames) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocationName = tvLocationName;
    this.tvDoorNames = tvDoorNames;
  }

  @NonNull
  public static ItemOpenableDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemOpenableDoorBinding>inflateInternal(inflater, R.layout.item_openable_door, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpenableDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that place the view themselves.
    return ViewDataBinding.<ItemOpenableDoorBinding>inflateInternal(inflater, R.layout.item_openable_door, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpenableDoorBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ItemOpenableDoorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_openable_door);
  }

  @Nullable
  public com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean getItem() {
    return mItem;
  }

  /**
   * Abstract so the subclass can raise its dirty flag and schedule a rebind whenever the item
   * changes.
   */
  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean item);

}
