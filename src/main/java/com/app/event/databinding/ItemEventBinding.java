/*
 * Exposes the four TextViews of an event row and its nullable Event variable, which the layout
 * names community. The static inflate and bind methods build instances for R.layout.item_event
 * through ViewDataBinding with the default component, and a subclass implements setCommunity and
 * the binding pass.
 */
package com.app.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.event.R;

/**
 * Typed handle to the views of one event row (R.layout.item_event).
 */
public abstract class ItemEventBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEventName;

  @NonNull
  public final android.widget.TextView tvEventTime;

  @NonNull
  public final android.widget.TextView tvEventLocation;

  @NonNull
  public final android.widget.TextView eventItemAttendBtn;

  @Nullable
  protected com.bralanix.appkit.model.Event mCommunity;

  /**
   * The subclass passes the views in slot order 1 to 4 from its mapBindings array, with 0 observed
   * field slots.
   */
  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvEventName, android.widget.TextView tvEventTime, android.widget.TextView tvEventLocation, android.widget.TextView eventItemAttendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEventName = tvEventName;
    this.tvEventTime = tvEventTime;
    this.tvEventLocation = tvEventLocation;
    this.eventItemAttendBtn = eventItemAttendBtn;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view is left for the
    // caller to add.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View view) {
    // Reuses a view already inflated from R.layout.item_event instead of inflating a new one.
    return (ItemEventBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_event);
  }

  @Nullable
  public com.bralanix.appkit.model.Event getCommunity() {
    return mCommunity;
  }

  public abstract void setCommunity(@Nullable com.bralanix.appkit.model.Event community);
}
