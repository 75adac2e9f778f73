/*
 * Gives typed access to the title and content texts of the common row layout in a guest
 * registration, along with a slot for the row's DetailItemModel. The static inflate and bind
 * methods create or attach a binding through the data binding library and cast the result to this
 * type. The concrete subclass stores the item in setItem and writes its texts to the two views
 * when it binds.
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
 * Typed handle to a common row of a guest registration (R.layout.item_register_guest_common).
 */
public abstract class ItemRegisterGuestCommonBinding extends ViewDataBinding {
  /**
   * Both text views are final and non-null. The constructor sets each once, from views found by
   * id.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * This field is null until setItem runs. The subclass reads it on each binding pass.
   */
  @Nullable
  protected com.app.book.model.DetailItemModel mItem;

  /**
   * Only stores views that the subclass has already looked up. _localFieldCount goes to the base
   * class for observed-field tracking.
   */
  protected ItemRegisterGuestCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  /**
   * With attachToRoot true, the row is added to root. With false, root only supplies layout
   * parameters, which is the usual choice for list rows.
   */
  @NonNull
  public static ItemRegisterGuestCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRegisterGuestCommonBinding>inflateInternal(inflater, R.layout.item_register_guest_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ItemRegisterGuestCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRegisterGuestCommonBinding>inflateInternal(inflater, R.layout.item_register_guest_common, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ItemRegisterGuestCommonBinding bind(@NonNull View view) {
    return (ItemRegisterGuestCommonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_register_guest_common);
  }

  @Nullable
  public com.app.book.model.DetailItemModel getItem() {
    return mItem;
  }

  /**
   * Implementations store the item and schedule a rebind; null is allowed.
   */
  public abstract void setItem(@Nullable com.app.book.model.DetailItemModel item);
}
