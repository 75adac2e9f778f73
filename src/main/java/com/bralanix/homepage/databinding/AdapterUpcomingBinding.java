/*
 * Holds the three text views of adapter_upcoming and an item typed only as Object. Any value can
 * therefore be set, and the subclass decides what it can show. Instances come from inflate or
 * bind. The subclass supplies the views through the protected constructor, and setItem stores the
 * item and schedules a rebind.
 */
package com.bralanix.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.R;

/**
 * Typed handle to the views of R.layout.adapter_upcoming and to its variables. The subclass does the binding.
 */
public abstract class AdapterUpcomingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvUpcomingTime;

  @NonNull
  public final android.widget.TextView tvUpcomingTitle;

  @NonNull
  public final android.widget.TextView tvUpcomingLocation;

  /**
   * Untyped; the subclass binds it only when it is an UpcomingItem.
   */
  @Nullable
  protected java.lang.Object mItem;

  /**
   * The layout root has no field of its own and is reached through getRoot.
   */
  protected AdapterUpcomingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvUpcomingTime, android.widget.TextView tvUpcomingTitle, android.widget.TextView tvUpcomingLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUpcomingTime = tvUpcomingTime;
    this.tvUpcomingTitle = tvUpcomingTitle;
    this.tvUpcomingLocation = tvUpcomingLocation;
  }

  @NonNull
  public static AdapterUpcomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller attaches the row, as RecyclerView does.
    return ViewDataBinding.<AdapterUpcomingBinding>inflateInternal(inflater, R.layout.adapter_upcoming, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterUpcomingBinding>inflateInternal(inflater, R.layout.adapter_upcoming, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUpcomingBinding bind(@NonNull View view) {
    // Wraps an existing adapter_upcoming view instead of inflating a new one.
    return (AdapterUpcomingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_upcoming);
  }

  @Nullable
  public java.lang.Object getItem() {
    // Returns the last value passed to setItem, or null before any was set.
    return mItem;
  }

  public abstract void setItem(@Nullable java.lang.Object item);

}
