/*
 * Declares the same five view fields and the same nullable SettingsItemData item variable as the
 * item_setting binding, but tied to the item_settings layout. ItemSettingsBindingImpl implements
 * the abstract setItem and fills the views from mItem, and getItem hands back the last value
 * stored. A caller gets an instance from an inflate overload, or from bind on a view already
 * inflated from item_settings, all with the default DataBindingComponent.
 */
package com.bralanix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Typed handle to the views of R.layout.item_settings and to its variables. The subclass does the binding.
 */
public abstract class ItemSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLeft;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvRight;

  @NonNull
  public final android.widget.ImageView ivRight;

  /**
   * Never touched by the binding pass; callers may show or hide it themselves.
   */
  @NonNull
  public final android.view.View divider;

  /**
   * Null until setItem is called; the subclass reads it when binding.
   */
  @Nullable
  protected com.bralanix.setting.model.SettingsItemData mItem;

  protected ItemSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLeft, android.widget.TextView tvSubtitle, android.widget.TextView tvRight, android.widget.ImageView ivRight, android.view.View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLeft = tvLeft;
    this.tvSubtitle = tvSubtitle;
    this.tvRight = tvRight;
    this.ivRight = ivRight;
    this.divider = divider;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated row to root at once; false only borrows root's
    // layout parameters.
    return ViewDataBinding.<ItemSettingsBinding>inflateInternal(inflater, R.layout.item_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSettingsBinding>inflateInternal(inflater, R.layout.item_settings, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View view) {
    return (ItemSettingsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_settings);
  }

  @Nullable
  public com.bralanix.setting.model.SettingsItemData getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.setting.model.SettingsItemData item);

}
