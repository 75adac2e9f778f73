/*
 * Gives typed access to the name text of one support category row, along with a slot for its
 * SupportListItemModel. The static inflate and bind methods create or attach a binding through the
 * data binding library and cast it to this type. The concrete subclass stores the model in
 * setModel, shows the name, and handles taps on the row.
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
 * Typed handle to one support category (R.layout.item_support_list).
 */
public abstract class ItemSupportListBinding extends ViewDataBinding {
  /**
   * This view is final and non-null, and the constructor sets it once.
   */
  @NonNull
  public final android.widget.TextView tvName;

  /**
   * This field is null until setModel runs. It is read when binding and on each tap.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportListItemModel mModel;

  protected ItemSupportListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * With attachToRoot true, the row joins root. With false, root only lends layout parameters.
   */
  @NonNull
  public static ItemSupportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSupportListBinding>inflateInternal(inflater, R.layout.item_support_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ItemSupportListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSupportListBinding>inflateInternal(inflater, R.layout.item_support_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ItemSupportListBinding bind(@NonNull View view) {
    return (ItemSupportListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_support_list);
  }

  @Nullable
  public com.app.book.viewmodel.SupportListItemModel getModel() {
    return mModel;
  }

  /**
   * Implementations keep the model, which may be null, and queue a rebind.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportListItemModel model);
}
