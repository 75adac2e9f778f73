/*
 * Holds the single text view of the proxy-door help layout. Its inflate and bind entry points pass
 * the layout id and the default component to ViewDataBinding, which returns the concrete subclass.
 */
package com.bralanix.door.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.R;

/**
 * Typed handle to the views of R.layout.door_activity_proxy_door_helper. The subclass does the binding.
 */
public abstract class DoorActivityProxyDoorHelperBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  protected DoorActivityProxyDoorHelperBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass supplies this view from slot 1 of its mapped bindings.
    this.tvContent = tvContent;
  }

  @NonNull
  public static DoorActivityProxyDoorHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DoorActivityProxyDoorHelperBinding>inflateInternal(inflater, R.layout.door_activity_proxy_door_helper, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorActivityProxyDoorHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root to a
    // parent itself.
    return ViewDataBinding.<DoorActivityProxyDoorHelperBinding>inflateInternal(inflater, R.layout.door_activity_proxy_door_helper, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorActivityProxyDoorHelperBinding bind(@NonNull View view) {
    // Reuses a view that was already inflated from this layout rather than inflating a new one.
    return (DoorActivityProxyDoorHelperBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.door_activity_proxy_door_helper);
  }

}
