/*
 * Gives typed access to the body that fragment_homepage_main includes. It holds a flexbox, the
 * all-upcoming link, the upcoming RecyclerView and a frame. The binding declares no variables, so
 * a parent binding works through these fields. FragmentHomepageMainBindingImpl, for example,
 * pushes lists into upcomingRecyclerView and sets a listener on tvAllUpcoming.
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
 * Typed handle to the views of R.layout.layout_homepage_main_body. The subclass does the binding.
 */
public abstract class LayoutHomepageMainBodyBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxFunctions;

  @NonNull
  public final android.widget.TextView tvAllUpcoming;

  /**
   * The parent binding pushes new lists only when this view's adapter is an AbstractAdapter, so
   * such an adapter must be set before lists arrive.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView upcomingRecyclerView;

  /**
   * An empty frame that a fragment can be placed into by its id.
   */
  @NonNull
  public final android.widget.FrameLayout eventFragment;

  protected LayoutHomepageMainBodyBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxFunctions, android.widget.TextView tvAllUpcoming, androidx.recyclerview.widget.RecyclerView upcomingRecyclerView, android.widget.FrameLayout eventFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxFunctions = flexboxFunctions;
    this.tvAllUpcoming = tvAllUpcoming;
    this.upcomingRecyclerView = upcomingRecyclerView;
    this.eventFragment = eventFragment;
  }

  @NonNull
  public static LayoutHomepageMainBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the body view, already attached to root when attachToRoot is true.
    return ViewDataBinding.<LayoutHomepageMainBodyBinding>inflateInternal(inflater, R.layout.layout_homepage_main_body, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomepageMainBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutHomepageMainBodyBinding>inflateInternal(inflater, R.layout.layout_homepage_main_body, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomepageMainBodyBinding bind(@NonNull View view) {
    // The parent bindings take this path, calling bind on the root view of the include.
    return (LayoutHomepageMainBodyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_homepage_main_body);
  }

}
