/*
 * Abstract binding for the mention group title row. It holds the row's single text view and the
 * group view model, and offers three ways to get a binding: inflate with a parent, inflate without
 * one, or bind a view that was already inflated. Subclasses implement setGroup and write the view.
 */
package com.app.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.feed.R;

/**
 * Typed handle to the views of R.layout.adapter_near_at_group_item and to its variables. The subclass does the binding.
 */
public abstract class AdapterNearAtGroupItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never replaced, so callers can keep the reference.
   */
  @NonNull
  public final android.widget.TextView tvGroupName;

  /**
   * Read by getGroup; only setGroup in a subclass assigns it.
   */
  @Nullable
  protected com.app.feed.mention.NearAtGroupItemViewModel mGroup;

  protected AdapterNearAtGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGroupName = tvGroupName;
  }

  @NonNull
  public static AdapterNearAtGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterNearAtGroupItemBinding>inflateInternal(inflater, R.layout.adapter_near_at_group_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterNearAtGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterNearAtGroupItemBinding>inflateInternal(inflater, R.layout.adapter_near_at_group_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterNearAtGroupItemBinding bind(@NonNull View view) {
    // The view must come from adapter_near_at_group_item. The layout id is passed so the matching
    // binding class is chosen.
    return (AdapterNearAtGroupItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_near_at_group_item);
  }

  @Nullable
  public com.app.feed.mention.NearAtGroupItemViewModel getGroup() {
    return mGroup;
  }

  public abstract void setGroup(@Nullable com.app.feed.mention.NearAtGroupItemViewModel group);

}
