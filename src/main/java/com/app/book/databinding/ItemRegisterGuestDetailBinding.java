/*
 * Gives typed access to the title and content texts of the detail row layout in a guest
 * registration, along with a slot for the row's DetailItemModel. The static inflate and bind
 * methods create or attach a binding through the data binding library and cast it to this type.
 * The concrete subclass stores the item in setItem and copies its texts into the two views when it
 * binds.
 */
package com.app.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.book.R;

/**
 * Typed handle to a detail row of a guest registration (R.layout.item_register_guest_detail).
 */
public abstract class ItemRegisterGuestDetailBinding extends ViewDataBinding {
  /**
   * Both views are final and non-null. Each is set once by the constructor from the view found by
   * id.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * This field stays null until setItem is called. The subclass reads it on each binding pass.
   */
  @Nullable
  protected com.app.book.model.DetailItemModel mItem;

  /**
   * Receives views that are already looked up and only stores them.
   */
  protected ItemRegisterGuestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  /**
   * With attachToRoot true, the row joins root. With false, root only provides layout parameters.
   */
  @NonNull
  public static ItemRegisterGuestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRegisterGuestDetailBinding>inflateInternal(inflater, R.layout.item_register_guest_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ItemRegisterGuestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRegisterGuestDetailBinding>inflateInternal(inflater, R.layout.item_register_guest_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ItemRegisterGuestDetailBinding bind(@NonNull View view) {
    return (ItemRegisterGuestDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_register_guest_detail);
  }

  @Nullable
  public com.app.book.model.DetailItemModel getItem() {
    return mItem;
  }

  /**
   * Implementations store the item, which may be null, and queue a rebind.
   */
  public abstract void setItem(@Nullable com.app.book.model.DetailItemModel item);
}
