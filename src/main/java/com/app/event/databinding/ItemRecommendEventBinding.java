/*
 * Exposes the name, time and attend TextViews of one recommended event and its nullable Event
 * variable. The static inflate and bind methods build instances for R.layout.item_recommend_event
 * through ViewDataBinding with the default component, and a subclass implements setEvent and the
 * binding pass.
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
 * Typed handle to the views of one recommended event (R.layout.item_recommend_event).
 */
public abstract class ItemRecommendEventBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEventName;

  @NonNull
  public final android.widget.TextView tvEventTime;

  @NonNull
  public final android.widget.TextView tvAttend;

  @Nullable
  protected com.bralanix.appkit.model.Event mEvent;

  /**
   * Subclasses pass the three views in mapBindings slot order 1 to 3 and their count of observed
   * field slots.
   */
  protected ItemRecommendEventBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvEventName, android.widget.TextView tvEventTime, android.widget.TextView tvAttend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEventName = tvEventName;
    this.tvEventTime = tvEventTime;
    this.tvAttend = tvAttend;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
   */
  @NonNull
  public static ItemRecommendEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRecommendEventBinding>inflateInternal(inflater, R.layout.item_recommend_event, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendEventBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRecommendEventBinding>inflateInternal(inflater, R.layout.item_recommend_event, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecommendEventBinding bind(@NonNull View view) {
    // Binds a view already inflated from R.layout.item_recommend_event rather than inflating a new
    // one.
    return (ItemRecommendEventBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recommend_event);
  }

  /**
   * Returns what setEvent last stored, null before that.
   */
  @Nullable
  public com.bralanix.appkit.model.Event getEvent() {
    return mEvent;
  }

  public abstract void setEvent(@Nullable com.bralanix.appkit.model.Event event);
}
