/*
 * Fills the overview's texts from three LiveData of the view model (balance, credits, selected
 * location) and sends a tap on the location text to the view model. The constructor maps the
 * layout's views into slots, clears the root's layout tag, registers the click and calls
 * invalidateAll, so the first pass binds everything. Setting the view model or a LiveData change
 * sets a dirty bit and requests a rebind. executeBindings then clears the bits, re-registers the
 * three LiveData and rewrites every text, writing null text where the view model or a value is
 * missing.
 */
package com.bralanix.account_preview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.bralanix.account_preview.BR;
import com.bralanix.account_preview.R;
import com.bralanix.account_preview.model.AccountData;
import com.bralanix.account_preview.model.AccountLocationModel;
import com.bralanix.account_preview.viewModels.OverviewVM;

/**
 * Binds the overview: the chosen company and location (a tap opens the location list), the company's balance with
 * its time, and its credits left.
 */
public class ActivityAccountOverviewBindingImpl extends ActivityAccountOverviewBinding {

  /**
   * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so these
   * slots run from 1 to 5 and the array length passed below is 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_account_location, 1);
    sViewsWithIds.put(R.id.tv_account_balance, 2);
    sViewsWithIds.put(R.id.tv_account_balance_time, 3);
    sViewsWithIds.put(R.id.tv_account_credits, 4);
    sViewsWithIds.put(R.id.tv_account_invoices, 5);
  }

  /**
   * Any non-zero value means a rebind is pending. Bit 0x1 comes from the view model or a LiveData
   * change and 0x2 from invalidateAll, and executeBindings rebinds everything whichever bit is
   * set.
   */
  private long mDirtyFlags = -1L;

  public ActivityAccountOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityAccountOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mViewModel when tapped, so a view model set later is used without
    // registering again, and a tap before one is set does nothing.
    this.tvAccountLocation.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.onLocationsClick(v);
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((OverviewVM) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable OverviewVM viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    OverviewVM vm = mViewModel;
    LiveData<AccountData> balanceLive = vm != null ? vm.getBalanceLive() : null;
    LiveData<String> creditsLive = vm != null ? vm.getCreditsLive() : null;
    LiveData<AccountLocationModel> locationLive = vm != null ? vm.getSelectedLocationLive() : null;
    // Slots 0 to 2 match the 3 fields passed to the base constructor. Registering again on each
    // pass moves the observer to the new view model's LiveData whenever the view model changes.
    updateLiveDataRegistration(0, balanceLive);
    updateLiveDataRegistration(1, creditsLive);
    updateLiveDataRegistration(2, locationLive);
    AccountData balance = balanceLive != null ? balanceLive.getValue() : null;
    AccountLocationModel location = locationLive != null ? locationLive.getValue() : null;
    TextViewBindingAdapter.setText(this.tvAccountBalance, balance != null ? balance.getBalanceText() : null);
    // The time text is the format argument of R.string.account_balance_time. With no balance
    // value, the text is cleared.
    TextViewBindingAdapter.setText(this.tvAccountBalanceTime, balance != null
        ? getRoot().getContext().getString(R.string.account_balance_time, balance.getTimeText()) : null);
    TextViewBindingAdapter.setText(this.tvAccountCredits, creditsLive != null ? creditsLive.getValue() : null);
    // A company North with location Lobby shows as North · Lobby.
    TextViewBindingAdapter.setText(this.tvAccountLocation, location != null
        ? location.getCompanyName() + " · " + location.getLocationName() : null);
  }
}
