/*
 * Abstract base for the notes row. It holds the title view, the editable input field, and the
 * input item they show. The static inflate and bind methods reach the concrete subclass through
 * the default data binding component. After calling one of them, the caller supplies the item
 * through setItem.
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
 * Typed handle to the views of R.layout.room_detail_item_type_four and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailItemTypeFourBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * An editable field, not a plain label. The subclass copies its text into the item after each
   * change.
   */
  @NonNull
  public final android.widget.EditText etInput;

  @Nullable
  protected com.bralanix.bookroom.model.InputListItem mItem;

  /**
   * The views come in already looked up by the subclass, and the local field count is passed on to
   * size the observer slots.
   */
  protected RoomDetailItemTypeFourBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.EditText etInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.etInput = etInput;
  }

  @NonNull
  public static RoomDetailItemTypeFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root. With false, root only provides
    // layout parameters.
    return ViewDataBinding.<RoomDetailItemTypeFourBinding>inflateInternal(inflater, R.layout.room_detail_item_type_four, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeFourBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RoomDetailItemTypeFourBinding>inflateInternal(inflater, R.layout.room_detail_item_type_four, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailItemTypeFourBinding bind(@NonNull View view) {
    // The given view must come from room_detail_item_type_four, because the binding found for it
    // is cast to this type.
    return (RoomDetailItemTypeFourBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_detail_item_type_four);
  }

  @Nullable
  public com.bralanix.bookroom.model.InputListItem getItem() {
    return mItem;
  }

  /**
   * The subclass stores the item, marks the binding dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable com.bralanix.bookroom.model.InputListItem item);

}
