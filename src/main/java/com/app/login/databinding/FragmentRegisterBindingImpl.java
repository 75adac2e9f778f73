/*
 * Connects the register form to a LoginViewModel. Here one account field takes either a mobile
 * number or an email, depending on a mode flag from the model. Five listeners installed in the
 * constructor send the back tap, code taps, account edits, mode switches and register clicks to
 * the model. executeBindings observes four LiveData values in slots 0 to 3. From the mode it sets
 * the country code's visibility, the account hint and the switch label, then writes the account
 * text and the button state.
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
 * Binds the register form (mobile or email, switchable) to LoginViewModel.
 */
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding {

  /**
   * Index 0 of the mapBindings array is the root view, so the eight ids take indices 1 to 8 and
   * nine slots are requested.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_fragment_login, 1);
    sViewsWithIds.put(R.id.tv_term_click, 2);
    sViewsWithIds.put(R.id.terms_check, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.tv_country_code, 5);
    sViewsWithIds.put(R.id.et_account, 6);
    sViewsWithIds.put(R.id.tv_switch_mode, 7);
    sViewsWithIds.put(R.id.btn_register, 8);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private FragmentRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 reserves one slot each for country code, mode, account and register-enabled, matching the
    // registrations in executeBindings.
    super(bindingComponent, root, 4, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.CheckedTextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.EditText) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.ivBack.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.emitDismissEvent();
    });
    this.tvCountryCode.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.emitResetEvent();
    });
    // Only the after-text-changed hook is set. Edits go to onRegisterAccountChanged, while
    // executeBindings separately writes the account LiveData back into the same field.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, s -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onRegisterAccountChanged(s);
    }, null);
    // The tap only calls the model. The hint, label and code visibility change when the value of
    // getMobileLoginMode changes and executeBindings runs again.
    this.tvSwitchMode.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.toggleMobileLoginMode();
    });
    this.btnRegister.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onRegisterClick(v);
    });
    // Queues the first pass. With no model, the code label reads "+" and is hidden, the email hint
    // and use-mobile label show, and the button is disabled.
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
      setViewModel((com.app.login.login.main.fragment.LoginViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.login.login.main.fragment.LoginViewModel viewModel) {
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
      // Ignores which of the four slots fired and always returns true, which makes the base class
      // request a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getCountryCode() : null;
    updateLiveDataRegistration(0, ld0);
    java.lang.String code = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getMobileLoginMode() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.Boolean mobileMode = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getAccount() : null;
    // Registering null when there is no model unregisters whatever this slot observed before.
    updateLiveDataRegistration(2, ld2);
    java.lang.String account = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld3 = vm != null ? vm.getRegisterEnabled() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.Boolean registerEnabled = ld3 != null ? ld3.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryCode, "+" + (code != null ? code : ""));
    // Example: mode TRUE shows the code label, the mobile hint and the use-email label. FALSE or
    // null hides the code and shows the email hint and the use-mobile label.
    this.tvCountryCode.setVisibility(Boolean.TRUE.equals(mobileMode) ? android.view.View.VISIBLE : android.view.View.GONE);
    this.etAccount.setHint(Boolean.TRUE.equals(mobileMode) ? R.string.login_hint_mobile : R.string.login_hint_email);
    this.tvSwitchMode.setText(Boolean.TRUE.equals(mobileMode) ? R.string.login_use_email : R.string.login_use_mobile);
    // A null account is passed through unchanged. The field is written on every pass, not only
    // when the account changes.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAccount, account);
    this.btnRegister.setEnabled(Boolean.TRUE.equals(registerEnabled));
  }
}
