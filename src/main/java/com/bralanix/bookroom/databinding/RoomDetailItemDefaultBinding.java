/*
 * Abstract base for an information row. It holds the row's three text views and the item they
 * show, and provides the static ways to get a binding for that layout. inflate and bind go through
 * the default data binding component, which supplies the concrete subclass. The caller then passes
 * an item to setItem, and the subclass turns it into text.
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
 * Typed handle to the views of R.layout.room_detail_item_default and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailItemDefaultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvDesc;

  @Nullable
  protected com.bralanix.bookroom.model.InfoListItem mItem;

  /**
   * The subclass looks up the views and passes them in. _localFieldCount sizes the observer slots
   * kept by ViewDataBinding.
   */
  protected RoomDetailItemDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static RoomDetailItemDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent supplies only layout parameters, and the caller adds
    // the returned root view itself.
    return ViewDataBinding.<RoomDetailItemDefaultBinding>inflateInternal(inflater, R.layout.room_detail_item_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters come from the layout alone.
    return ViewDataBinding.<RoomDetailItemDefaultBinding>inflateInternal(inflater, R.layout.room_detail_item_default, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemDefaultBinding bind(@NonNull View view) {
    // The view must have been inflated from this layout, because the result is cast to this
    // binding type.
    return (RoomDetailItemDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_detail_item_default);
  }

  @Nullable
  public com.bralanix.bookroom.model.InfoListItem getItem() {
    return mItem;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind.
   */
  public abstract void setItem(@Nullable com.bralanix.bookroom.model.InfoListItem item);

}
