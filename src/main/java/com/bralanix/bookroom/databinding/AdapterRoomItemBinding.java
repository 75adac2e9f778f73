/*
 * Typed references to the views of one room row: the info block, five text fields, a horizontal
 * scroll view and the time bar layout, plus the room item variable. inflate and bind hand the row
 * layout id to ViewDataBinding, which returns the concrete subclass. That subclass fills the texts
 * and the time bar from the item and forwards clicks on the info block to the item.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.R;

/**
 * Typed handle to the views of R.layout.adapter_room_item and to its variables. The subclass does the binding.
 */
public abstract class AdapterRoomItemBinding extends ViewDataBinding {
  /**
   * The clickable area of the row. The subclass routes its clicks to the bound item.
   */
  @NonNull
  public final android.widget.LinearLayout llRoomInfo;

  @NonNull
  public final android.widget.TextView tvRoomName;

  @NonNull
  public final android.widget.TextView tvRoomSeat;

  @NonNull
  public final android.widget.TextView tvRoomFacility;

  @NonNull
  public final android.widget.TextView tvRoomAddress;

  @NonNull
  public final android.widget.TextView tvRoomPrice;

  @NonNull
  public final com.bralanix.bookroom.widget.SyncHorizontalScrollView scrollViewHor;

  /**
   * Receives the item's time slots on every rebind, and an empty list when there are none.
   */
  @NonNull
  public final com.bralanix.bookroom.widget.RoomTimeLayout layoutBookTime;

  /**
   * Null until setItem runs. With no item the texts keep whatever they showed before, and the time
   * bar gets an empty list.
   */
  @Nullable
  protected com.bralanix.bookroom.model.RoomItem mItem;

  protected AdapterRoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llRoomInfo, android.widget.TextView tvRoomName, android.widget.TextView tvRoomSeat, android.widget.TextView tvRoomFacility, android.widget.TextView tvRoomAddress, android.widget.TextView tvRoomPrice, com.bralanix.bookroom.widget.SyncHorizontalScrollView scrollViewHor, com.bralanix.bookroom.widget.RoomTimeLayout layoutBookTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoomInfo = llRoomInfo;
    this.tvRoomName = tvRoomName;
    this.tvRoomSeat = tvRoomSeat;
    this.tvRoomFacility = tvRoomFacility;
    this.tvRoomAddress = tvRoomAddress;
    this.tvRoomPrice = tvRoomPrice;
    this.scrollViewHor = scrollViewHor;
    this.layoutBookTime = layoutBookTime;
  }

  @NonNull
  public static AdapterRoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inside a RecyclerView, pass attachToRoot false so that the layout manager, not the inflater,
    // adds the row.
    return ViewDataBinding.<AdapterRoomItemBinding>inflateInternal(inflater, R.layout.adapter_room_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterRoomItemBinding>inflateInternal(inflater, R.layout.adapter_room_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterRoomItemBinding bind(@NonNull View view) {
    // The view must come from adapter_room_item, because the cast assumes the binding found for it
    // is of this type.
    return (AdapterRoomItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_room_item);
  }

  @Nullable
  public com.bralanix.bookroom.model.RoomItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.bookroom.model.RoomItem item);

}
