/*
 * Gives callers a typed handle for a booking's pay account row, with a title text view and an
 * account name text view, and holds the PayAccountItem that the subclass binds. Its factories
 * inflate or bind R.layout.room_detail_item_type_six, so this row is built from that layout
 * resource. setItem stores the item and schedules the update.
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
 * Typed handle to the views of R.layout.room_detail_item_type_six and to its variables. The subclass does the binding.
 */
public abstract class ItemReservationPayAccountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvCompanyName;

  @Nullable
  protected com.bralanix.bookroom.model.PayAccountItem mItem;

  /**
   * The two text views are passed in by the subclass after it locates them by id in the inflated
   * layout.
   */
  protected ItemReservationPayAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvCompanyName = tvCompanyName;
  }

  @NonNull
  public static ItemReservationPayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemReservationPayAccountBinding>inflateInternal(inflater, R.layout.room_detail_item_type_six, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservationPayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemReservationPayAccountBinding>inflateInternal(inflater, R.layout.room_detail_item_type_six, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservationPayAccountBinding bind(@NonNull View view) {
    // The view passed here must come from room_detail_item_type_six for the cast to hold.
    return (ItemReservationPayAccountBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_detail_item_type_six);
  }

  @Nullable
  public com.bralanix.bookroom.model.PayAccountItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.bookroom.model.PayAccountItem item);

}
