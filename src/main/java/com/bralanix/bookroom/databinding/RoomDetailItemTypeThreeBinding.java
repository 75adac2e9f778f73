/*
 * Abstract base for a location row. It holds two text views and the location item they show, and
 * supplies the static inflate and bind methods that return the concrete subclass through the
 * default data binding component. The caller must still pass an item to setItem before any text
 * appears.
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
 * Typed handle to the views of R.layout.room_detail_item_type_three and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailItemTypeThreeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @Nullable
  protected com.bralanix.bookroom.model.LocationInfoListItem mItem;

  /**
   * The subclass supplies the two views after looking them up. _localFieldCount is passed straight
   * to ViewDataBinding.
   */
  protected RoomDetailItemTypeThreeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @NonNull
  public static RoomDetailItemTypeThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root contributes only layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<RoomDetailItemTypeThreeBinding>inflateInternal(inflater, R.layout.room_detail_item_type_three, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root keeps its own layout parameters.
    return ViewDataBinding.<RoomDetailItemTypeThreeBinding>inflateInternal(inflater, R.layout.room_detail_item_type_three, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeThreeBinding bind(@NonNull View view) {
    // The view has to be the root of room_detail_item_type_three, since the binding found for it
    // is cast to this type.
    return (RoomDetailItemTypeThreeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_detail_item_type_three);
  }

  @Nullable
  public com.bralanix.bookroom.model.LocationInfoListItem getItem() {
    return mItem;
  }

  /**
   * The subclass keeps the item and schedules a rebind that writes its title and content.
   */
  public abstract void setItem(@Nullable com.bralanix.bookroom.model.LocationInfoListItem item);

}
