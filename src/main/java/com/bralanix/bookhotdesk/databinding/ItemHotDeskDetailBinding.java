/*
 * Declares the title, content and tip TextViews and the inflate and bind entry points for the
 * item_hot_desk_detail layout. ItemHotDeskDetailBindingImpl supplies the item handling. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with R.layout.item_hot_desk_detail,
 * and bind reaches ViewDataBinding.bind, so the mapper picks the concrete class for that layout.
 * The view references are final and set once in the constructor.
 */
package com.bralanix.bookhotdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Base binding for the item_hot_desk_detail layout: one detail row: title, content and an optional tip.
 */
public abstract class ItemHotDeskDetailBinding extends ViewDataBinding {

  /**
   * Filled from slot 1 of the mapped array; the tip and content views come from slots 3 and 2.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * The HotDeskDetailItem last passed to setItem. It is null until then and is returned unchanged
   * by getItem.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.model.HotDeskDetailItem mItem;

  /**
   * ItemHotDeskDetailBindingImpl passes 0 as _localFieldCount, so no observable slots are
   * reserved.
   */
  protected ItemHotDeskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  /**
   * ItemHotDeskDetailBindingImpl stores the item, marks itself dirty and requests a rebind.
   */
  public abstract void setItem(@Nullable com.bralanix.bookhotdesk.model.HotDeskDetailItem item);

  @Nullable
  public com.bralanix.bookhotdesk.model.HotDeskDetailItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot behaves as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotDeskDetailBinding>inflateInternal(inflater, R.layout.item_hot_desk_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is left unattached.
    return ViewDataBinding.<ItemHotDeskDetailBinding>inflateInternal(inflater, R.layout.item_hot_desk_detail, null, false, component);
  }

  public static ItemHotDeskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotDeskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_hot_desk_detail.
    return (ItemHotDeskDetailBinding)ViewDataBinding.bind(component, view, R.layout.item_hot_desk_detail);
  }
}
