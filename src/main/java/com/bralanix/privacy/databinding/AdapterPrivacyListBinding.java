/*
 * Declares the views of the adapter_privacy_list row (an ImageView, the RelativeLayout and a name
 * TextView) and a String item, leaving setItem to a subclass. Each inflate and bind overload
 * without a component passes DataBindingUtil.getDefaultComponent() to its deprecated twin, which
 * hands the layout id to ViewDataBinding to create the binding.
 */
package com.bralanix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.R;


public abstract class AdapterPrivacyListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final TextView tvItemName;

  /**
   * Read by getItem; only a subclass's setItem writes it, so it is null until then.
   */
  protected String mItem;

  protected AdapterPrivacyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore, RelativeLayout layoutPrivacy, TextView tvItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.layoutPrivacy = layoutPrivacy;
    this.tvItemName = tvItemName;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterPrivacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrivacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.adapter_privacy_list into root, attaching it only when
    // attachToRoot is true, and returns the binding for the new views.
    return ViewDataBinding.<AdapterPrivacyListBinding>inflateInternal(inflater, R.layout.adapter_privacy_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPrivacyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrivacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated detached, so layout params that need a parent are not
    // applied to its root.
    return ViewDataBinding.<AdapterPrivacyListBinding>inflateInternal(inflater, R.layout.adapter_privacy_list, null, false, component);
  }

  public static AdapterPrivacyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPrivacyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_privacy_list.
    return (AdapterPrivacyListBinding)ViewDataBinding.bind(component, view, R.layout.adapter_privacy_list);
  }
}
