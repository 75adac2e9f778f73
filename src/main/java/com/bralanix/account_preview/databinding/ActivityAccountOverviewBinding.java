/*
 * Holds the five text views of R.layout.account_overview and the overview view model, and offers
 * inflate and bind entry points that go through the default binding component. The fields are set
 * once in the constructor from the views the subclass finds by id, so they stay non-null for the
 * binding's life. The view model is only stored here; setting it and rebinding are left to the
 * subclass's setViewModel, and getViewModel reads it back.
 */
package com.bralanix.account_preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.account_preview.R;

/**
 * Typed handle to the views of R.layout.account_overview (the chosen location, balance, credits, the invoices
 * entry) and to its view model. The subclass does the binding.
 */
public abstract class ActivityAccountOverviewBinding extends ViewDataBinding {
  @NonNull public final android.widget.TextView tvAccountLocation;
  @NonNull public final android.widget.TextView tvAccountBalance;
  @NonNull public final android.widget.TextView tvAccountBalanceTime;
  @NonNull public final android.widget.TextView tvAccountCredits;
  @NonNull public final android.widget.TextView tvAccountInvoices;

  @Nullable
  protected com.bralanix.account_preview.viewModels.OverviewVM mViewModel;

  /**
   * _localFieldCount is the number of observed fields the base class tracks. The subclass passes
   * 3, one for each LiveData it registers.
   */
  protected ActivityAccountOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAccountLocation, android.widget.TextView tvAccountBalance, android.widget.TextView tvAccountBalanceTime, android.widget.TextView tvAccountCredits, android.widget.TextView tvAccountInvoices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccountLocation = tvAccountLocation;
    this.tvAccountBalance = tvAccountBalance;
    this.tvAccountBalanceTime = tvAccountBalanceTime;
    this.tvAccountCredits = tvAccountCredits;
    this.tvAccountInvoices = tvAccountInvoices;
  }

  @NonNull
  public static ActivityAccountOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAccountOverviewBinding>inflateInternal(inflater, R.layout.account_overview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountOverviewBinding bind(@NonNull View view) {
    // The view has to be the root of R.layout.account_overview, and the binding found for it is
    // cast to this type.
    return (ActivityAccountOverviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_overview);
  }

  @Nullable
  public com.bralanix.account_preview.viewModels.OverviewVM getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.account_preview.viewModels.OverviewVM viewModel);
}
