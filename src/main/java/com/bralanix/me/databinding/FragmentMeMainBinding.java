/*
 * Abstract binding for the Me tab layout. It exposes every view with an id as a final field, plus
 * the binding of the included toolbar, and holds the MeMainViewModel variable. Inflate and bind
 * delegate to ViewDataBinding with the default component, which returns the concrete subclass for
 * fragment_me_main. That subclass passes the views found in the inflated tree to the constructor
 * here, wires the click listeners and implements setViewModel.
 */
package com.bralanix.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.R;

/**
 * Typed handle to the views of R.layout.fragment_me_main and to its variables. The subclass does the binding.
 */
public abstract class FragmentMeMainBinding extends ViewDataBinding {
  /**
   * The outermost scroll container; the subclass binds no value to it.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final android.widget.LinearLayout llContainer;

  /**
   * In the subclass, a tap on the card calls emitUserId on the view model.
   */
  @NonNull
  public final android.widget.LinearLayout clCard;

  /**
   * Gets the view model's nickname on each rebind.
   */
  @NonNull
  public final android.widget.TextView tvNickName;

  /**
   * Shows the short company name and is hidden while showPersonalInfo is true.
   */
  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvWeId;

  /**
   * Visible only while the verified LiveData holds true; false or null hides it.
   */
  @NonNull
  public final android.widget.TextView tvVerified;

  /**
   * Its image comes from the iconRes LiveData, and a null value leaves the last image in place.
   */
  @NonNull
  public final android.widget.ImageView ivMembership;

  @NonNull
  public final android.widget.TextView tvFirstMembership;

  @NonNull
  public final android.widget.TextView tvSecondMembership;

  /**
   * Shows the extra-count text, is visible only while hasExtraMemberships is true, and a tap calls
   * emitHistory.
   */
  @NonNull
  public final android.widget.TextView tvExtraCount;

  /**
   * A tap calls notifyMultipleMemberships on the view model.
   */
  @NonNull
  public final android.widget.TextView tvQrCode;

  /**
   * Shows the balance with at most two decimals, or empty text when there is no balance.
   */
  @NonNull
  public final android.widget.TextView tvCreditBalance;

  /**
   * Hidden while the tip text is null or empty.
   */
  @NonNull
  public final android.widget.TextView tvCreditsTip;

  /**
   * Its adapter is set outside this binding; the subclass passes the menu items to it only when
   * that adapter is an AbstractAdapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvMyBookings;

  /**
   * A tap posts a ViewEvent carrying true into the view model's building event.
   */
  @NonNull
  public final android.widget.TextView tvBuilding;

  @NonNull
  public final android.widget.TextView tvJoinCompany;

  @NonNull
  public final android.widget.TextView tvSupport;

  /**
   * A tap calls emitKeyCard on the view model.
   */
  @NonNull
  public final android.widget.TextView tvSettings;

  /**
   * Binding of the included me_tool_bar layout; the subclass invalidates it and executes it
   * together with this binding.
   */
  @NonNull
  public final com.bralanix.me.databinding.MeToolBarBinding toolBar;

  /**
   * Each click listener reads this field at the moment of the click, so while it is null every tap
   * does nothing.
   */
  @Nullable
  protected com.bralanix.me.main.MeMainViewModel mViewModel;

  protected FragmentMeMainBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView nestedScrollView, android.widget.LinearLayout llContainer, android.widget.LinearLayout clCard, android.widget.TextView tvNickName, android.widget.TextView tvCompany, android.widget.TextView tvWeId, android.widget.TextView tvVerified, android.widget.ImageView ivMembership, android.widget.TextView tvFirstMembership, android.widget.TextView tvSecondMembership, android.widget.TextView tvExtraCount, android.widget.TextView tvQrCode, android.widget.TextView tvCreditBalance, android.widget.TextView tvCreditsTip, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvMyBookings, android.widget.TextView tvBuilding, android.widget.TextView tvJoinCompany, android.widget.TextView tvSupport, android.widget.TextView tvSettings, com.bralanix.me.databinding.MeToolBarBinding toolBar) {
    // The subclass passes 13 here, one slot for each LiveData it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.llContainer = llContainer;
    this.clCard = clCard;
    this.tvNickName = tvNickName;
    this.tvCompany = tvCompany;
    this.tvWeId = tvWeId;
    this.tvVerified = tvVerified;
    this.ivMembership = ivMembership;
    this.tvFirstMembership = tvFirstMembership;
    this.tvSecondMembership = tvSecondMembership;
    this.tvExtraCount = tvExtraCount;
    this.tvQrCode = tvQrCode;
    this.tvCreditBalance = tvCreditBalance;
    this.tvCreditsTip = tvCreditsTip;
    this.recyclerView = recyclerView;
    this.tvMyBookings = tvMyBookings;
    this.tvBuilding = tvBuilding;
    this.tvJoinCompany = tvJoinCompany;
    this.tvSupport = tvSupport;
    this.tvSettings = tvSettings;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentMeMainBinding>inflateInternal(inflater, R.layout.fragment_me_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentMeMainBinding>inflateInternal(inflater, R.layout.fragment_me_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeMainBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_me_main layout.
    return (FragmentMeMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_me_main);
  }

  @Nullable
  public com.bralanix.me.main.MeMainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass, whose rebind re-reads every LiveData of the new view model.
   */
  public abstract void setViewModel(@Nullable com.bralanix.me.main.MeMainViewModel viewModel);

}
