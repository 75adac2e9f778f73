/*
 * Declares typed fields for the views of the non-member homepage body: the tool grid, upcoming
 * bookings, recommended spaces, footer and events container. The static inflate and bind methods
 * go through ViewDataBinding and the default DataBindingComponent, which picks the concrete
 * subclass for this layout. That subclass finds the views and passes them to the constructor here.
 * No variable is declared, so only these view references are exposed.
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
 * Typed handle to the views of R.layout.layout_homepage_main_body_non_member: the visitor home's tools, upcoming
 * bookings, recommended spaces and events. The subclass does the binding.
 */
public abstract class LayoutHomepageMainBodyNonMemberBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxFunctions;

  @NonNull
  public final android.widget.LinearLayout upcomingFragment;

  @NonNull
  public final android.widget.TextView tvAllUpcoming;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView upcomingRecyclerView;

  @NonNull
  public final android.widget.LinearLayout recommendSpaceFragment;

  @NonNull
  public final android.widget.TextView tvAllRecommendSpace;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recommendSpaceRecyclerView;

  @NonNull
  public final android.widget.TextView tvFooter;

  @NonNull
  public final android.widget.FrameLayout eventFragment;

  /**
   * The views arrive in the order of the subclass's id slots 1 to 9, so adding a view means
   * changing this parameter list and that table together. _localFieldCount is the number of
   * observed fields, and the subclass passes 0.
   */
  protected LayoutHomepageMainBodyNonMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxFunctions, android.widget.LinearLayout upcomingFragment, android.widget.TextView tvAllUpcoming, androidx.recyclerview.widget.RecyclerView upcomingRecyclerView, android.widget.LinearLayout recommendSpaceFragment, android.widget.TextView tvAllRecommendSpace, androidx.recyclerview.widget.RecyclerView recommendSpaceRecyclerView, android.widget.TextView tvFooter, android.widget.FrameLayout eventFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxFunctions = flexboxFunctions;
    this.upcomingFragment = upcomingFragment;
    this.tvAllUpcoming = tvAllUpcoming;
    this.upcomingRecyclerView = upcomingRecyclerView;
    this.recommendSpaceFragment = recommendSpaceFragment;
    this.tvAllRecommendSpace = tvAllRecommendSpace;
    this.recommendSpaceRecyclerView = recommendSpaceRecyclerView;
    this.tvFooter = tvFooter;
    this.eventFragment = eventFragment;
  }

  @NonNull
  public static LayoutHomepageMainBodyNonMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutHomepageMainBodyNonMemberBinding>inflateInternal(inflater, R.layout.layout_homepage_main_body_non_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomepageMainBodyNonMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied until
    // the caller adds it to one.
    return ViewDataBinding.<LayoutHomepageMainBodyNonMemberBinding>inflateInternal(inflater, R.layout.layout_homepage_main_body_non_member, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomepageMainBodyNonMemberBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the cast is needed because the base bind
    // returns a plain ViewDataBinding.
    return (LayoutHomepageMainBodyNonMemberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_homepage_main_body_non_member);
  }

}
