/*
 * Forwards input from the email form to a LoginViewModel and reflects one piece of model state
 * back. The constructor installs four listeners once. The back arrow calls emitDismissEvent, the
 * two text fields report each edit, and the button calls onEmailLogin. executeBindings reads only
 * getEmailLoginEnabled, observes it in slot 0 and sets the button's enabled state from it.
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
 * Binds the email and password form to LoginViewModel.
 */
public class FragmentLoginWithEmailBindingImpl extends FragmentLoginWithEmailBinding {

  /**
   * Index 0 of the mapBindings array is the root view, so the eight ids take indices 1 to 8 and
   * nine slots are requested.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_fragment_login, 1);
    sViewsWithIds.put(R.id.tv_forget_password, 2);
    sViewsWithIds.put(R.id.tv_term_click, 3);
    sViewsWithIds.put(R.id.terms_check, 4);
    sViewsWithIds.put(R.id.iv_back, 5);
    sViewsWithIds.put(R.id.et_email, 6);
    sViewsWithIds.put(R.id.et_password, 7);
    sViewsWithIds.put(R.id.btn_login, 8);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentLoginWithEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private FragmentLoginWithEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 matches the single LiveData slot used in executeBindings.
    super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.CheckedTextView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.EditText) bindings[6], (android.widget.EditText) bindings[7], (android.widget.TextView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.ivBack.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.emitDismissEvent();
    });
    // Both watchers set only the after-text-changed hook, so the model gets the whole Editable
    // after each edit. No inverse listener is given, and executeBindings never writes either
    // field.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, s -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onEmailChanged(s);
    }, null);
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, s -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onPasswordTextChanged(s);
    }, null);
    this.btnLogin.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onEmailLogin(v);
    });
    // Queues the first pass. With no model set yet, that pass only disables the login button.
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
    // Any id other than viewModel returns false and leaves the binding unchanged.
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
      // localFieldId is ignored because there is only one slot. Returning true makes the base
      // class request a rebind.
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
    androidx.lifecycle.LiveData<java.lang.Boolean> ld0 = vm != null ? vm.getEmailLoginEnabled() : null;
    // Passing null when the model is absent unregisters the previous LiveData, so a discarded
    // model stops driving the button.
    updateLiveDataRegistration(0, ld0);
    java.lang.Boolean loginEnabled = ld0 != null ? ld0.getValue() : null;
    // Example: a value of TRUE enables the button, while FALSE, an unset value or no model keeps
    // it disabled.
    this.btnLogin.setEnabled(Boolean.TRUE.equals(loginEnabled));
  }
}
