/*
 * Binds the company editor layout to EditCompanyProfileViewModel in both directions.
 * executeBindings reads eleven LiveData values, each in its own observer slot, and writes them
 * into the text views, edit texts, switch, logo and services layout. Input flows back through the
 * switch listener and four text watchers, which write the new value into the view model and, for
 * text, call refreshSaveState. The resulting LiveData change returns through onFieldChange and
 * rebinds the page. The checks below keep that round trip from repeating.
 */
package com.bralanix.company.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.BR;
import com.bralanix.company.R;

/**
 * Binds the company editor to EditCompanyProfileViewModel: each edit writes back to its LiveData and re-checks whether saving is allowed.
 */
public class ActivityEditCompanyProfileBindingImpl extends ActivityEditCompanyProfileBinding {

  /**
   * Slot numbers index the bindings array and must match the casts in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_change_logo, 2);
    sViewsWithIds.put(R.id.tv_short_name, 3);
    sViewsWithIds.put(R.id.tv_industry, 4);
    sViewsWithIds.put(R.id.tv_address, 5);
    sViewsWithIds.put(R.id.switch_visible, 6);
    sViewsWithIds.put(R.id.tv_help, 7);
    sViewsWithIds.put(R.id.flexbox_service, 8);
    sViewsWithIds.put(R.id.et_description, 9);
    sViewsWithIds.put(R.id.et_website, 10);
    sViewsWithIds.put(R.id.et_email, 11);
    sViewsWithIds.put(R.id.et_phone, 12);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityEditCompanyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 entries: the root at slot 0 plus the twelve mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityEditCompanyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 11 observed-field slots, for the registrations 0 to 10 in executeBindings.
    super(bindingComponent, root, 11, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (com.bralanix.widgets.switchbutton.SwitchButton) bindings[6], (android.widget.TextView) bindings[7], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[8], (android.widget.EditText) bindings[9], (android.widget.EditText) bindings[10], (android.widget.EditText) bindings[11], (android.widget.EditText) bindings[12]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    this.switchVisible.setOnCheckedChangeListener((com.bralanix.widgets.switchbutton.SwitchButton.OnCheckedChangeListener) (view, checked) -> {
      // The write is skipped when the switch already matches the LiveData, so the state set by
      // executeBindings is not written back. For example, with TRUE stored, checked true skips and
      // checked false writes false; with null stored, either state is written.
      if (mViewModel != null && !Boolean.valueOf(checked).equals(mViewModel.getVisibleByCommunity().getValue())) mViewModel.setVisibleByCommunity(checked);
    });
    this.tvHelp.setOnClickListener(v -> {
      // Without a view model the tap does nothing.
      if (mViewModel != null) mViewModel.emitFinishEvent();
    });
    // The before, on and after callbacks are null; the lambda is the change listener, called on
    // every text change.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDescription, null, null, null, () -> {
      com.bralanix.company.edit.EditCompanyProfileViewModel vm = mViewModel;
      if (vm == null) return;
      // The new text is stored before refreshSaveState so the save check sees it.
      vm.getDescription().setValue(this.etDescription.getText().toString());
      vm.refreshSaveState();
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWebsite, null, null, null, () -> {
      com.bralanix.company.edit.EditCompanyProfileViewModel vm = mViewModel;
      if (vm == null) return;
      // The same write-then-check order as the description field, here for the website.
      vm.getWebsite().setValue(this.etWebsite.getText().toString());
      vm.refreshSaveState();
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, null, () -> {
      com.bralanix.company.edit.EditCompanyProfileViewModel vm = mViewModel;
      if (vm == null) return;
      // The same write-then-check order, for the email.
      vm.getEmail().setValue(this.etEmail.getText().toString());
      vm.refreshSaveState();
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, () -> {
      com.bralanix.company.edit.EditCompanyProfileViewModel vm = mViewModel;
      if (vm == null) return;
      // The same write-then-check order, for the phone.
      vm.getPhone().setValue(this.etPhone.getText().toString());
      vm.refreshSaveState();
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
    // With the company BR, viewModel is 3; any other id returns false and binds nothing.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.company.edit.EditCompanyProfileViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.company.edit.EditCompanyProfileViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // Slot and field ids are ignored; returning true has ViewDataBinding request a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so an edit arriving during the pass sets a bit again and gets its
      // own pass.
      mDirtyFlags = 0;
    }
    // One local view model serves the whole pass, even if setViewModel runs meanwhile.
    com.bralanix.company.edit.EditCompanyProfileViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getShortName() : null;
    updateLiveDataRegistration(0, ld0);
    String name = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getIndustry() : null;
    updateLiveDataRegistration(1, ld1);
    String industry = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<String> ld2 = vm != null ? vm.getAddress() : null;
    updateLiveDataRegistration(2, ld2);
    String address = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<String> ld3 = vm != null ? vm.getLogo() : null;
    updateLiveDataRegistration(3, ld3);
    String logo = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld4 = vm != null ? vm.getVisibleByCommunity() : null;
    // Slot 4 keeps the switch in step with visibleByCommunity, which the switch listener itself
    // writes.
    updateLiveDataRegistration(4, ld4);
    Boolean visible = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<java.util.ArrayList<com.bralanix.appkit.model.CompanyService>> ld5 = vm != null ? vm.getServices() : null;
    updateLiveDataRegistration(5, ld5);
    java.util.ArrayList<com.bralanix.appkit.model.CompanyService> services = ld5 != null ? ld5.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld6 = vm != null ? vm.getServicesNotEmpty() : null;
    updateLiveDataRegistration(6, ld6);
    Boolean hasServices = ld6 != null ? ld6.getValue() : null;
    androidx.lifecycle.LiveData<String> ld7 = vm != null ? vm.getDescription() : null;
    updateLiveDataRegistration(7, ld7);
    String description = ld7 != null ? ld7.getValue() : null;
    androidx.lifecycle.LiveData<String> ld8 = vm != null ? vm.getWebsite() : null;
    updateLiveDataRegistration(8, ld8);
    String website = ld8 != null ? ld8.getValue() : null;
    androidx.lifecycle.LiveData<String> ld9 = vm != null ? vm.getEmail() : null;
    updateLiveDataRegistration(9, ld9);
    String email = ld9 != null ? ld9.getValue() : null;
    androidx.lifecycle.LiveData<String> ld10 = vm != null ? vm.getPhone() : null;
    updateLiveDataRegistration(10, ld10);
    String phone = ld10 != null ? ld10.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShortName, name);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndustry, industry);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
    // TextViewBindingAdapter.setText leaves a field alone when its content already equals the
    // value, so a watcher's write-back does not reset the text or fire the watcher again.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDescription, description);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWebsite, website);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, email);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, phone);
    // Only TRUE checks the switch; null or false leave it unchecked.
    this.switchVisible.setChecked(Boolean.TRUE.equals(visible));
    // Only the view and the logo value vary; the other arguments are fixed on every pass.
    com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivLogo, logo, 0, 0f, 0, 0, null, null, null, null);
    // Populated on each pass even when hidden; visibility follows servicesNotEmpty, a separate
    // LiveData.
    this.flexboxService.populate((java.util.List) services);
    this.flexboxService.setVisibility(Boolean.TRUE.equals(hasServices) ? View.VISIBLE : View.GONE);
  }
}
