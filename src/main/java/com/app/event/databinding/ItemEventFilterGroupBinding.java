/*
 * Exposes the tvGroupTitle view of a city row in the location filter and the nullable
 * GroupFilterItemModel variable held in mD. The static inflate and bind methods build instances
 * for R.layout.item_event_filter_group through ViewDataBinding with the default component, and a
 * subclass implements setD and sets the title.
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
 * Typed handle to a city row of the location filter (R.layout.e of com.app.event).
 */
public abstract class ItemEventFilterGroupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGroupTitle;

  @Nullable
  protected com.app.event.model.GroupFilterItemModel mD;

  /**
   * Subclasses pass the TextView from slot 1 of their mapBindings array and their count of
   * observed field slots.
   */
  protected ItemEventFilterGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGroupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroupTitle = tvGroupTitle;
  }

  @NonNull
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemEventFilterGroupBinding>inflateInternal(inflater, R.layout.item_event_filter_group, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root gets no container layout parameters and is left unattached.
   */
  @NonNull
  public static ItemEventFilterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemEventFilterGroupBinding>inflateInternal(inflater, R.layout.item_event_filter_group, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventFilterGroupBinding bind(@NonNull View view) {
    return (ItemEventFilterGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_event_filter_group);
  }

  /**
   * Returns what setD last stored, null before that.
   */
  @Nullable
  public com.app.event.model.GroupFilterItemModel getD() {
    return mD;
  }

  public abstract void setD(@Nullable com.app.event.model.GroupFilterItemModel d);
}
