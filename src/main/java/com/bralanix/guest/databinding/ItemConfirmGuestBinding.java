/*
 * Holds the name and email text views of one confirmed-guest row and the Guest it shows. The
 * library builds the concrete subclass for R.layout.item_confirm_guest and passes those two views
 * to the protected constructor, and setItem is implemented in that subclass.
 */
package com.bralanix.guest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.R;

/**
 * Typed handle to the guest being confirmed (R.layout.item_confirm_guest).
 */
public abstract class ItemConfirmGuestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvEmail;

  /**
   * Null until setItem runs, and getItem returns it unchanged.
   */
  @Nullable
  protected com.bralanix.guest.model.Guest mItem;

  protected ItemConfirmGuestBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvEmail = tvEmail;
  }

  @NonNull
  public static ItemConfirmGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemConfirmGuestBinding>inflateInternal(inflater, R.layout.item_confirm_guest, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConfirmGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemConfirmGuestBinding>inflateInternal(inflater, R.layout.item_confirm_guest, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConfirmGuestBinding bind(@NonNull View view) {
    // The view should be the root of an item_confirm_guest layout, since the layout id passed here
    // selects which binding class is built for it.
    return (ItemConfirmGuestBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_confirm_guest);
  }

  @Nullable
  public com.bralanix.guest.model.Guest getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.guest.model.Guest item);
}
