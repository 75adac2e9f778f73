/*
 * Concrete binding for the Me tab. It maps 20 id views plus the included toolbar and wires eight
 * click listeners to view-model actions. On each rebind it reads 13 LiveData values from
 * MeMainViewModel into the views. setViewModel, or a change in any observed LiveData, sets a dirty
 * bit and requests a rebind; executeBindings then re-registers every LiveData slot, writes all the
 * views in one pass and finally runs the toolbar's bindings. Because the listeners read mViewModel
 * when they fire, a new view model takes effect in them without a rebind.
 */
package com.bralanix.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.BR;
import com.bralanix.me.R;

/**
 * Binds the Me tab to MeMainViewModel: the member card, company, credit balance and the menu list; the entries call the view model.
 */
public class FragmentMeMainBindingImpl extends FragmentMeMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are 22 slots: index 0 is the root, 1 to 20 are the id views and 21 is the included
    // toolbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    // The include sits under the root (index 0) with tag me_tool_bar and takes slot 21, which
    // mapBindings fills with a MeToolBarBinding.
    sIncludes.setIncludes(0, new String[] {"me_tool_bar"}, new int[] {21}, new int[] {R.layout.me_tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nested_scroll_view, 1);
    sViewsWithIds.put(R.id.ll_container, 2);
    sViewsWithIds.put(R.id.cl_card, 3);
    sViewsWithIds.put(R.id.tv_nick_name, 4);
    sViewsWithIds.put(R.id.tv_company, 5);
    sViewsWithIds.put(R.id.tv_we_id, 6);
    sViewsWithIds.put(R.id.tv_verified, 7);
    sViewsWithIds.put(R.id.iv_membership, 8);
    sViewsWithIds.put(R.id.tv_first_membership, 9);
    sViewsWithIds.put(R.id.tv_second_membership, 10);
    sViewsWithIds.put(R.id.tv_extra_count, 11);
    sViewsWithIds.put(R.id.tv_qr_code, 12);
    sViewsWithIds.put(R.id.tv_credit_balance, 13);
    sViewsWithIds.put(R.id.tv_credits_tip, 14);
    sViewsWithIds.put(R.id.recycler_view, 15);
    sViewsWithIds.put(R.id.tv_my_bookings, 16);
    sViewsWithIds.put(R.id.tv_building, 17);
    sViewsWithIds.put(R.id.tv_join_company, 18);
    sViewsWithIds.put(R.id.tv_support, 19);
    sViewsWithIds.put(R.id.tv_settings, 20);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentMeMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 22 has to match the slot layout above, or the casts in the private constructor
    // would read the wrong entries.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentMeMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 13 local fields match the LiveData slots 0 to 12 that are registered in executeBindings.
    super(bindingComponent, root, 13, (androidx.core.widget.NestedScrollView) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (androidx.recyclerview.widget.RecyclerView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (com.bralanix.me.databinding.MeToolBarBinding) bindings[21]);
    ((View) bindings[0]).setTag(null);
    // Registers the toolbar as a child binding, so a rebind that the toolbar requests is routed
    // through this binding.
    setContainedBinding(this.toolBar);
    setRootTag(root);
    // listeners read the variable when they fire
    this.clCard.setOnClickListener(v -> {
      // The listener reads the field when it is clicked; with no view model set, the tap is
      // ignored. The other seven listeners follow the same pattern.
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitUserId();
    });
    this.tvExtraCount.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitHistory();
    });
    this.tvQrCode.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.notifyMultipleMemberships();
    });
    this.tvMyBookings.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitBooking();
    });
    this.tvBuilding.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      // Unlike the other entries, this one writes a ViewEvent carrying true straight into the view
      // model's building LiveData. setValue must run on the main thread, and click callbacks do.
      if (vm != null) vm.getBuildingEvent().setValue(new com.bralanix.appkit.base.ViewEvent<>(true));
    });
    this.tvJoinCompany.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitOrders();
    });
    this.tvSupport.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitSupport();
    });
    this.tvSettings.setOnClickListener(v -> {
      com.bralanix.me.main.MeMainViewModel vm = mViewModel;
      if (vm != null) vm.emitKeyCard();
    });
    // The full invalidate comes last, after the listeners exist, so the first pass binds every
    // view and also invalidates the toolbar.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Propagates to the included toolbar so that both bindings are redone together.
    toolBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    // A pending rebind in the toolbar also counts as pending for this binding.
    if (toolBar.hasPendingBindings()) return true;
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.me.main.MeMainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.me.main.MeMainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks for BR.viewModel are notified first; the rebind then moves all 13 observers onto
    // the new view model's LiveData.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // Returning true tells the library the change was handled, and the library then requests a
      // rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the reads, so a LiveData change during this pass marks the
      // binding dirty again and schedules another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.me.main.MeMainViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getNickName() : null;
    // Registering slot 0 moves its observer onto the current LiveData; passing null when there is
    // no view model drops the previous observation. Slots 1 to 12 below work the same way.
    updateLiveDataRegistration(0, ld0);
    java.lang.String nickName = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getCompanyShortName() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String companyShortName = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getShowPersonalInfo() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.Boolean showPersonalInfo = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld3 = vm != null ? vm.getWeId() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.String weId = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld4 = vm != null ? vm.getVerified() : null;
    updateLiveDataRegistration(4, ld4);
    java.lang.Boolean verified = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld5 = vm != null ? vm.getFirstName() : null;
    updateLiveDataRegistration(5, ld5);
    java.lang.String firstName = ld5 != null ? ld5.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld6 = vm != null ? vm.getSecondName() : null;
    updateLiveDataRegistration(6, ld6);
    java.lang.String secondName = ld6 != null ? ld6.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld7 = vm != null ? vm.getExtraCountText() : null;
    updateLiveDataRegistration(7, ld7);
    java.lang.String extraCountText = ld7 != null ? ld7.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld8 = vm != null ? vm.getHasExtraMemberships() : null;
    updateLiveDataRegistration(8, ld8);
    java.lang.Boolean hasExtra = ld8 != null ? ld8.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Integer> ld9 = vm != null ? vm.getIconRes() : null;
    updateLiveDataRegistration(9, ld9);
    java.lang.Integer iconRes = ld9 != null ? ld9.getValue() : null;
    androidx.lifecycle.LiveData<com.bralanix.serviceapi.bean.CreditBalanceInfo> ld10 = vm != null ? vm.getCreditBalance() : null;
    updateLiveDataRegistration(10, ld10);
    com.bralanix.serviceapi.bean.CreditBalanceInfo creditBalance = ld10 != null ? ld10.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld11 = vm != null ? vm.getCreditsTip() : null;
    updateLiveDataRegistration(11, ld11);
    java.lang.String creditsTip = ld11 != null ? ld11.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.me.model.MeItemModel>> ld12 = vm != null ? vm.getMenuItems() : null;
    updateLiveDataRegistration(12, ld12);
    // A null list, or a recycler whose adapter is not an AbstractAdapter, leaves the recycler's
    // items unchanged further down. Otherwise the list is handed over on every pass, even when it
    // has not changed.
    java.util.List<com.bralanix.me.model.MeItemModel> menuItems = ld12 != null ? ld12.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, nickName);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, companyShortName);
    // The company is hidden when showPersonalInfo is true and shown when it is false or null, the
    // reverse of the visibility rules below.
    this.tvCompany.setVisibility(Boolean.TRUE.equals(showPersonalInfo) ? View.GONE : View.VISIBLE);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeId, weId);
    this.tvVerified.setVisibility(Boolean.TRUE.equals(verified) ? View.VISIBLE : View.GONE);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstMembership, firstName);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondMembership, secondName);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvExtraCount, extraCountText);
    this.tvExtraCount.setVisibility(Boolean.TRUE.equals(hasExtra) ? View.VISIBLE : View.GONE);
    // A null icon skips this call, so the previous image stays.
    if (iconRes != null) this.ivMembership.setImageResource(iconRes);
    java.lang.Double balance = creditBalance != null ? creditBalance.getBalance() : null;
    // The pattern 0.## drops trailing zeros and keeps at most two decimals: 12.0 shows 12, 12.5
    // shows 12.5 and 3.456 shows 3.46. The decimal separator follows the default locale, and a
    // missing balance shows empty text rather than null.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreditBalance, balance != null ? new java.text.DecimalFormat("0.##").format(balance) : "");
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreditsTip, creditsTip);
    // A null tip and an empty tip both hide the view.
    this.tvCreditsTip.setVisibility(creditsTip == null || creditsTip.isEmpty() ? View.GONE : View.VISIBLE);
    // the menu list is the recycler's items (the fragment sets its adapter)
    if (menuItems != null && this.recyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.me.model.MeItemModel>) this.recyclerView.getAdapter()).setItems(menuItems);
    }
    // The toolbar's bindings run last, inside this same pass.
    executeBindingsOn(toolBar);
  }
}
