/*
 * Holds the two views of the adapter_dialog_shielding_list layout and the item they show, and
 * offers static factories: the inflate overloads create a fresh view tree from that layout, and
 * bind wraps one that already exists. Each route hands the layout id to the library and casts the
 * result to this type. For this layout the mapper returns AdapterDialogShieldingListBindingImpl,
 * which fills tvName from the item.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.dialog.DialogColorItem;

/**
 * Base binding for the adapter_dialog_shielding_list layout: one choice row, its text in the item colour, and a divider.
 */
public abstract class AdapterDialogShieldingListBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Null until setItem stores an item.
   */
  @Nullable
  protected DialogColorItem mItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding; tvName and vLine are the views found in the
   * inflated tree.
   */
  protected AdapterDialogShieldingListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.vLine = vLine;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind so tvName picks up
   * its text.
   */
  public abstract void setItem(@Nullable DialogColorItem item);

  @Nullable
  public DialogColorItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterDialogShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; the overload below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDialogShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDialogShieldingListBinding>inflateInternal(inflater, R.layout.adapter_dialog_shielding_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterDialogShieldingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDialogShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the tree is not attached to any container.
    return ViewDataBinding.<AdapterDialogShieldingListBinding>inflateInternal(inflater, R.layout.adapter_dialog_shielding_list, null, false, component);
  }

  public static AdapterDialogShieldingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDialogShieldingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from adapter_dialog_shielding_list for this cast to hold.
    return (AdapterDialogShieldingListBinding)ViewDataBinding.bind(component, view, R.layout.adapter_dialog_shielding_list);
  }
}
