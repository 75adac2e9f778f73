/*
 * Gives typed access to adapter_upcoming_more, which exposes no views besides its root, and holds
 * an item as Object. inflate and bind create instances; the subclass stores the item through
 * setItem, and getItem returns it.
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
 * Typed handle to the views of R.layout.adapter_upcoming_more and to its variables. The subclass does the binding.
 */
public abstract class AdapterUpcomingMoreBinding extends ViewDataBinding {
  /**
   * The subclass's executeBindings never reads this; callers get it back through getItem.
   */
  @Nullable
  protected java.lang.Object mItem;

  /**
   * Takes no view arguments, because the layout has no views with ids to hold.
   */
  protected AdapterUpcomingMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterUpcomingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the view is returned unattached.
    return ViewDataBinding.<AdapterUpcomingMoreBinding>inflateInternal(inflater, R.layout.adapter_upcoming_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUpcomingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterUpcomingMoreBinding>inflateInternal(inflater, R.layout.adapter_upcoming_more, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUpcomingMoreBinding bind(@NonNull View view) {
    // Builds the binding over a view already inflated from adapter_upcoming_more.
    return (AdapterUpcomingMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_upcoming_more);
  }

  @Nullable
  public java.lang.Object getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable java.lang.Object item);

}
