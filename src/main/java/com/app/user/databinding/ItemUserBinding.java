/*
 * Abstract binding for the item_user member row that exposes the row container, avatar image,
 * initial text, nickname and company views, plus the UserItemViewModel. Its static methods inflate
 * or bind the layout through the default binding component. The concrete subclass receives the
 * looked-up views, wires the row click and writes the item's values into them whenever setItem or
 * invalidateAll schedules a rebind.
 */
package com.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.user.R;

/**
 * Typed handle to the views of R.layout.item_user (one member row) and to its UserItemViewModel. The subclass does the binding.
 */
public abstract class ItemUserBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutUserItem;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvInitial;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvCompanyName;

  @Nullable
  protected com.app.user.viewmodel.UserItemViewModel mItem;

  /**
   * The subclass supplies the views in layout order; this class only stores them.
   */
  protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutUserItem, android.widget.ImageView ivAvatar, android.widget.TextView tvInitial, android.widget.TextView tvNickName, android.widget.TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutUserItem = layoutUserItem;
    this.ivAvatar = ivAvatar;
    this.tvInitial = tvInitial;
    this.tvNickName = tvNickName;
    this.tvCompanyName = tvCompanyName;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params, which a RecyclerView row
    // needs because the RecyclerView attaches the row itself.
    return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.item_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.item_user, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View view) {
    return (ItemUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_user);
  }

  @Nullable
  public com.app.user.viewmodel.UserItemViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.app.user.viewmodel.UserItemViewModel item);

}
