/*
 * Drives the bind-account form from a LoginBindMobileViewModel. Six LiveData values fill the
 * title, subtitle, country code, account text and next-button state, and the mobile-mode value
 * decides whether the form asks for a phone number or an email. Input flows the other way through
 * listeners set once in the constructor: country-code, switch and next clicks, and each edit of
 * the account text, call into the view model. setViewModel and LiveData changes mark mDirtyFlags
 * and request a rebind, and executeBindings rebuilds every view from scratch each time.
 */
package com.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.login.BR;
import com.app.login.R;

/**
 * Binds the bind-mobile-or-email form to LoginBindMobileViewModel.
 */
public class ActivityLoginBindEmailOrPhoneBindingImpl extends ActivityLoginBindEmailOrPhoneBinding {

  /**
   * Slot 0 is the root, so six ids need the 7-entry array built by mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_subtitle, 2);
    sViewsWithIds.put(R.id.tv_country_code, 3);
    sViewsWithIds.put(R.id.et_account, 4);
    sViewsWithIds.put(R.id.tv_switch_mode, 5);
    sViewsWithIds.put(R.id.btn_next, 6);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLoginBindEmailOrPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityLoginBindEmailOrPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six observed-field slots, one for each LiveData that executeBindings registers at indexes 0
    // to 5.
    super(bindingComponent, root, 6, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.tvCountryCode.setOnClickListener(v -> {
      com.app.login.login.bind.LoginBindMobileViewModel vm = mViewModel;
      if (vm != null) vm.onSelectCountry(v);
    });
    // Only the after-text-changed callback is set; each edit passes the Editable to
    // onAccountTextChanged.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, s -> {
      com.app.login.login.bind.LoginBindMobileViewModel vm = mViewModel;
      if (vm != null) vm.onAccountTextChanged(s);
    }, null);
    this.tvSwitchMode.setOnClickListener(v -> {
      com.app.login.login.bind.LoginBindMobileViewModel vm = mViewModel;
      if (vm != null) vm.toggleMobileMode(v);
    });
    this.btnNext.setOnClickListener(v -> {
      com.app.login.login.bind.LoginBindMobileViewModel vm = mViewModel;
      if (vm != null) vm.onNextClick(v);
    });
    // Schedules the first bind; until a view model is set, it runs with every value null.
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
      setViewModel((com.app.login.login.bind.LoginBindMobileViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.login.login.bind.LoginBindMobileViewModel viewModel) {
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
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first, so a LiveData change that lands during this pass leaves a rebind pending.
      mDirtyFlags = 0;
    }
    com.app.login.login.bind.LoginBindMobileViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getTitle() : null;
    // Each registration swaps the observer in its slot for the current LiveData; with no view
    // model every slot gets null and the old observers are dropped.
    updateLiveDataRegistration(0, ld0);
    java.lang.String title = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getSubtitle() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String subtitle = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getCountryCode() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.String code = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld3 = vm != null ? vm.getMobileMode() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.Boolean mobileMode = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld4 = vm != null ? vm.getAccount() : null;
    updateLiveDataRegistration(4, ld4);
    java.lang.String account = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld5 = vm != null ? vm.getInputValid() : null;
    updateLiveDataRegistration(5, ld5);
    java.lang.Boolean inputValid = ld5 != null ? ld5.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
    // The code is shown after a plus sign: "86" becomes "+86", and a null code shows just "+".
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryCode, "+" + (code != null ? code : ""));
    // Boolean.TRUE.equals treats a null mode as false, so until mobileMode has a value the form is
    // in email mode: the country code is GONE, the email hint shows, and the switch offers mobile.
    this.tvCountryCode.setVisibility(Boolean.TRUE.equals(mobileMode) ? android.view.View.VISIBLE : android.view.View.GONE);
    this.etAccount.setHint(Boolean.TRUE.equals(mobileMode) ? R.string.login_hint_mobile : R.string.login_hint_email);
    this.tvSwitchMode.setText(Boolean.TRUE.equals(mobileMode) ? R.string.login_use_email : R.string.login_use_mobile);
    // the switch (toggleMobileMode) sets the login bind's source types: it shows on a login bind only, not on a settings bind
    com.bralanix.serviceapi.bean.PinCodeSourceType source = vm != null ? vm.getRequest().getSourceType() : null;
    // With no view model the source is null, so the switch stays GONE.
    this.tvSwitchMode.setVisibility(source == com.bralanix.serviceapi.bean.PinCodeSourceType.LOGIN_BIND_MOBILE || source == com.bralanix.serviceapi.bean.PinCodeSourceType.LOGIN_BIND_EMAIL ? android.view.View.VISIBLE : android.view.View.GONE);
    // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a rebind
    // caused by the user's own typing does not reset the field.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, account);
    // A null inputValid disables the next button, so the button is enabled only once the view
    // model reports true.
    this.btnNext.setEnabled(Boolean.TRUE.equals(inputValid));
  }
}
