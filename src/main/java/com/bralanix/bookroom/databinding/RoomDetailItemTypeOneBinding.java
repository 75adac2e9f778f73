/*
 * Abstract base for a date row. It holds the title, time and tag text views and the date item they
 * show, and offers the static inflate and bind entry points for that layout. These go through the
 * default data binding component to obtain the concrete subclass. The item is then supplied
 * through setItem, and the subclass observes part of it.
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
 * Typed handle to the views of R.layout.room_detail_item_type_one and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailItemTypeOneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * The third text view. The subclass fills it from the item's description.
   */
  @NonNull
  public final android.widget.TextView tvTag;

  @Nullable
  protected com.bralanix.bookroom.model.DateListItem mItem;

  /**
   * The views are found by the subclass and passed in. The local field count sets how many
   * observables the base class can track.
   */
  protected RoomDetailItemTypeOneBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvTime, android.widget.TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvTag = tvTag;
  }

  @NonNull
  public static RoomDetailItemTypeOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RoomDetailItemTypeOneBinding>inflateInternal(inflater, R.layout.room_detail_item_type_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters come from the layout alone.
    return ViewDataBinding.<RoomDetailItemTypeOneBinding>inflateInternal(inflater, R.layout.room_detail_item_type_one, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeOneBinding bind(@NonNull View view) {
    // The view must come from this layout, or the cast to this binding type fails.
    return (RoomDetailItemTypeOneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_detail_item_type_one);
  }

  @Nullable
  public com.bralanix.bookroom.model.DateListItem getItem() {
    return mItem;
  }

  /**
   * The subclass stores the item, registers its time field, and schedules a rebind.
   */
  public abstract void setItem(@Nullable com.bralanix.bookroom.model.DateListItem item);

}
