/*
 * Concrete binding for the forgotten-password form, which keeps the email in the LoginViewModel in
 * both directions. Each edit goes to onForgetEmailChanged, and each pass writes the getForgetEmail
 * LiveData back into the field and enables send from getForgetPasswordEnabled. The back image and
 * the send button pass their clicks to the current model. Setting the model or a change in either
 * LiveData marks mDirtyFlags and schedules one pass that rebinds both.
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
 * Binds the forgotten-password email form to LoginViewModel; the email typed on the login form is filled in.
 */
public class FragmentForgetPasswordBindingImpl extends FragmentForgetPasswordBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.et_email, 2);
    sViewsWithIds.put(R.id.btn_send, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentForgetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two observable slots: 0 for the email LiveData and 1 for the enabled flag. The
    // views come from mapped slots 1 to 3.
    super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1], (android.widget.EditText) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.ivBack.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      // Back only emits a dismiss event on the model; this class does no navigation itself.
      if (vm != null) vm.emitDismissEvent();
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, s -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      // This is the after-text-changed hook, so the model receives the Editable after each change,
      // including a change executeBindings causes when it writes a different email into the field.
      if (vm != null) vm.onForgetEmailChanged(s);
    }, null);
    this.btnSend.setOnClickListener(v -> {
      com.app.login.login.main.fragment.LoginViewModel vm = mViewModel;
      if (vm != null) vm.onForgetPasswordButtonClick(v);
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
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getForgetEmail() : null;
    updateLiveDataRegistration(0, ld0);
    java.lang.String email = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getForgetPasswordEnabled() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.Boolean sendEnabled = ld1 != null ? ld1.getValue() : null;
    // Writing the model's email into the field it is read from closes a loop with the watcher
    // above. The adapter's setText leaves the field untouched when the content is unchanged, so
    // the loop settles instead of repeating.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, email);
    // A null model or an unset flag counts as false, so send stays disabled until the enabled
    // LiveData holds TRUE.
    this.btnSend.setEnabled(Boolean.TRUE.equals(sendEnabled));
  }
}
