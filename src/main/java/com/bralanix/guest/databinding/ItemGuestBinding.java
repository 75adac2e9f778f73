/*
 * Holds the name text view of one past-guest row and the Guest it shows. The library builds the
 * concrete subclass for R.layout.item_guest and passes the view to the protected constructor, and
 * setItem is implemented in that subclass.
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
 * Typed handle to one past guest (R.layout.item_guest).
 */
public abstract class ItemGuestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Null until setItem runs.
   */
  @Nullable
  protected com.bralanix.guest.model.Guest mItem;

  protected ItemGuestBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemGuestBinding>inflateInternal(inflater, R.layout.item_guest, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not taken from a container and the
    // caller must add the view itself.
    return ViewDataBinding.<ItemGuestBinding>inflateInternal(inflater, R.layout.item_guest, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuestBinding bind(@NonNull View view) {
    return (ItemGuestBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_guest);
  }

  @Nullable
  public com.bralanix.guest.model.Guest getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.guest.model.Guest item);
}
