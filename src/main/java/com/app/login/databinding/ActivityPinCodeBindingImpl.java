/*
 * Concrete binding for the code-entry screen. Each pass reads four LiveData values from the
 * current PinCodeViewModel (title, subtitle, countdown text and the code-sent flag). It writes
 * them to the text views and to the resend view's enabled state, and hands the model's code-finish
 * listener to the code view. A tap on the resend text goes to whichever model is set at that
 * moment. Setting the model or a change in any observed LiveData marks mDirtyFlags and schedules
 * one pass that rebinds everything.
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
 * Binds the code screen to PinCodeViewModel: title, where the code went, the code input and the resend countdown.
 */
public class ActivityPinCodeBindingImpl extends ActivityPinCodeBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_subtitle, 2);
    sViewsWithIds.put(R.id.code_view, 3);
    sViewsWithIds.put(R.id.tv_resend, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityPinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityPinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The observable slot count of 4 covers registrations 0 to 3 in executeBindings, one per
    // LiveData. The views come from slots 1 to 4 of a 5-entry mapped array whose slot 0 is the
    // root.
    super(bindingComponent, root, 4, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.app.login.widget.VerificationCodeView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.tvResend.setOnClickListener(v -> {
      com.app.login.login.verifycode.PinCodeViewModel vm = mModel;
      if (vm != null) vm.onResendClick(v);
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
      setModel((com.app.login.login.verifycode.PinCodeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.verifycode.PinCodeViewModel model) {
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
    com.app.login.login.verifycode.PinCodeViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getTitle() : null;
    // Each updateLiveDataRegistration swaps the LiveData watched in its slot. With no model it
    // passes null, which stops observation in that slot.
    updateLiveDataRegistration(0, ld0);
    java.lang.String title = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getSubtitle() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String subtitle = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getCountdownTextLiveData() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.String countdown = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld3 = vm != null ? vm.getCodeSentLiveData() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.Boolean codeSent = ld3 != null ? ld3.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
    // The resend view shows the countdown string, and a null value from an unset LiveData is
    // handed to setText as it is.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResend, countdown);
    // The flag is inverted here: resend is disabled only while codeSent is TRUE. False, null or no
    // model leave it enabled, so codeSent = true gives enabled = false.
    this.tvResend.setEnabled(!Boolean.TRUE.equals(codeSent));
    // The listener comes from a plain getter, not LiveData, so a new listener on the model takes
    // effect only on the next pass. With no model, the listener is cleared with null.
    this.codeView.setOnCodeFinishListener(vm != null ? vm.getCodeFinishListener() : null);
  }
}
