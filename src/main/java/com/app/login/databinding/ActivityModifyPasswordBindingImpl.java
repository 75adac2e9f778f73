/*
 * Concrete binding for the set-password screen. Edits in the password field and taps on submit go
 * to the current ModifyPasswordViewModel, and each binding pass enables submit from the model's
 * getSubmitEnabled LiveData. setModel, onFieldChange and invalidateAll only mark mDirtyFlags and
 * schedule a pass. executeBindings clears the flags before it reads the model, so a change that
 * arrives mid-pass schedules another pass.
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
 * Binds the set-password screen to ModifyPasswordViewModel.
 */
public class ActivityModifyPasswordBindingImpl extends ActivityModifyPasswordBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_password, 1);
    sViewsWithIds.put(R.id.btn_submit, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityModifyPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityModifyPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the observable slot count. Slot 0 is the LiveData registered in executeBindings, so
    // observing another LiveData means raising this count.
    super(bindingComponent, root, 1, (android.widget.EditText) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, s -> {
      com.app.login.login.modifypassword.ModifyPasswordViewModel vm = mModel;
      // This lambda is the after-text-changed hook, so the model receives the Editable after each
      // edit. While no model is set, the edit is dropped.
      if (vm != null) vm.onPasswordChanged(s);
    }, null);
    this.btnSubmit.setOnClickListener(v -> {
      com.app.login.login.modifypassword.ModifyPasswordViewModel vm = mModel;
      if (vm != null) vm.onSubmitClicked(v);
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
    if (BR.model == variableId) {
      // A value of any other type fails this cast with ClassCastException.
      setModel((com.app.login.login.modifypassword.ModifyPasswordViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.modifypassword.ModifyPasswordViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
    com.app.login.login.modifypassword.ModifyPasswordViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld0 = vm != null ? vm.getSubmitEnabled() : null;
    // Re-registering slot 0 on every pass moves observation to the current model's LiveData, and a
    // null model clears the slot.
    updateLiveDataRegistration(0, ld0);
    java.lang.Boolean submitEnabled = ld0 != null ? ld0.getValue() : null;
    // Boolean.TRUE.equals treats a missing model, a null LiveData or an unset value as false, so
    // submit stays disabled until the value is TRUE.
    this.btnSubmit.setEnabled(Boolean.TRUE.equals(submitEnabled));
  }
}
