/*
 * Binds the email-code check screen to a LoginCheckEmailViewModel. The email text and an error
 * message come from two LiveData values, and the code view gets the view model's code listener.
 * Tapping the tip view calls onResendClick, and that same view shows the error message. Each model
 * or LiveData change sets a dirty bit and requests a rebind, and executeBindings redoes all three
 * views.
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
 * Binds the email-code login screen to LoginCheckEmailViewModel.
 */
public class ActivityLoginCheckEmailBindingImpl extends ActivityLoginCheckEmailBinding {

  /**
   * The root takes slot 0, so three ids make the 4-entry array.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_email, 1);
    sViewsWithIds.put(R.id.code_view, 2);
    sViewsWithIds.put(R.id.tv_tip, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLoginCheckEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityLoginCheckEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed slots: 0 holds the email text and 1 the error message.
    super(bindingComponent, root, 2, (android.widget.TextView) bindings[1], (com.app.login.widget.VerificationCodeView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.tvTip.setOnClickListener(v -> {
      com.app.login.login.checkemail.LoginCheckEmailViewModel vm = mModel;
      // Taps that come before a model is set do nothing.
      if (vm != null) vm.onResendClick(v);
    });
    // The first bind runs with a null model and sets both texts to null.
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
      setModel((com.app.login.login.checkemail.LoginCheckEmailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.checkemail.LoginCheckEmailViewModel model) {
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
      // Cleared before the model is read, so a change during this pass leaves the binding pending
      // again.
      mDirtyFlags = 0;
    }
    com.app.login.login.checkemail.LoginCheckEmailViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getEmailText() : null;
    // A null model registers null in both slots, which drops any earlier observers.
    updateLiveDataRegistration(0, ld0);
    java.lang.String email = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getErrorMessage() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String tip = ld1 != null ? ld1.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, email);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, tip);
    // The listener is read on every bind, so a new model's listener replaces the old one; a null
    // model passes null.
    this.codeView.setOnCodeFinishListener(vm != null ? vm.getCodeListener() : null);
  }
}
