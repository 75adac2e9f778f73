/*
 * Declares the typed binding for one login-option row: final fields for an icon image and a name,
 * and a nullable item held as a kotlin Triple of an Integer, a String and a MoreType. The static
 * factories inflate or attach the layout through the data binding runtime. getItem returns the
 * stored Triple, and the subclass's setItem stores it and schedules a rebind.
 */
package com.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.login.R;

/**
 * Typed handle to the views of R.layout.adapter_item_login_type and to its variables. The subclass does the binding.
 */
public abstract class AdapterItemLoginTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The subclass uses the first element as a drawable resource id and the second as the displayed
   * name. The MoreType is not read by the binding.
   */
  @Nullable
  protected kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType> mItem;

  protected AdapterItemLoginTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterItemLoginTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterItemLoginTypeBinding>inflateInternal(inflater, R.layout.adapter_item_login_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterItemLoginTypeBinding>inflateInternal(inflater, R.layout.adapter_item_login_type, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemLoginTypeBinding bind(@NonNull View view) {
    return (AdapterItemLoginTypeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_item_login_type);
  }

  @Nullable
  public kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType> getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable kotlin.Triple<java.lang.Integer, java.lang.String, com.app.login.adapter.MoreType> item);

}
