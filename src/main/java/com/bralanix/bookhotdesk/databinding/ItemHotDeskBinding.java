/*
 * Declares the four TextViews and the inflate and bind entry points for the item_hot_desk layout,
 * leaving the variable handling to ItemHotDeskBindingImpl. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_hot_desk, and bind ends in
 * ViewDataBinding.bind. The concrete class is therefore picked by the data-binding mapper for that
 * layout. The view fields are set once in the constructor and are final.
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
 * Base binding for the item_hot_desk layout: one desk: building, address, free seats and its cost in credits.
 */
public abstract class ItemHotDeskBinding extends ViewDataBinding {

  /**
   * Set from the subclass's mapped bindings array. Being NonNull, each needs a matching id in the
   * layout.
   */
  @NonNull
  public final android.widget.TextView tvRoomName;

  @NonNull
  public final android.widget.TextView tvRoomAddress;

  @NonNull
  public final android.widget.TextView tvSeats;

  @NonNull
  public final android.widget.TextView tvCredits;

  /**
   * The HotDesk last passed to setItem. It is null until then, and getItem returns it as is.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.model.HotDesk mItem;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve;
   * ItemHotDeskBindingImpl passes 0.
   */
  protected ItemHotDeskBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvRoomName, android.widget.TextView tvRoomAddress, android.widget.TextView tvSeats, android.widget.TextView tvCredits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRoomName = tvRoomName;
    this.tvRoomAddress = tvRoomAddress;
    this.tvSeats = tvSeats;
    this.tvCredits = tvCredits;
  }

  /**
   * ItemHotDeskBindingImpl stores the item, marks itself dirty and requests a rebind.
   */
  public abstract void setItem(@Nullable com.bralanix.bookhotdesk.model.HotDesk item);

  @Nullable
  public com.bralanix.bookhotdesk.model.HotDesk getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHotDeskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides, as with LayoutInflater, whether
    // the row is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotDeskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotDeskBinding>inflateInternal(inflater, R.layout.item_hot_desk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotDeskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row is not attached and the root's layout parameters from a
    // parent are not applied.
    return ViewDataBinding.<ItemHotDeskBinding>inflateInternal(inflater, R.layout.item_hot_desk, null, false, component);
  }

  public static ItemHotDeskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotDeskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_hot_desk.
    return (ItemHotDeskBinding)ViewDataBinding.bind(component, view, R.layout.item_hot_desk);
  }
}
