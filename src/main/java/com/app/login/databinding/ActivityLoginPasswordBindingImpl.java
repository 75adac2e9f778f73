/*
 * Binds the password screen to its model in both directions. Edits go to onPasswordChanged and
 * into the password LiveData, and taps on the toggle, the forgot link and submit call the matching
 * model methods. Four observed LiveData feed the hint, the password text, the field's input type
 * and whether submit is enabled. Setting a model, or a change in any of those values, sets a dirty
 * bit and requests a rebind. executeBindings then clears the bits, re-registers the four LiveData
 * and applies all values together.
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
 * Binds the password screen to LoginPasswordViewModel; the password field is two-way.
 */
public class ActivityLoginPasswordBindingImpl extends ActivityLoginPasswordBinding {

  /**
   * The five views take indices 1 to 5 of the mapBindings result after the root at 0, so the size
   * passed below is 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_hint, 1);
    sViewsWithIds.put(R.id.et_password, 2);
    sViewsWithIds.put(R.id.iv_toggle, 3);
    sViewsWithIds.put(R.id.tv_forgot, 4);
    sViewsWithIds.put(R.id.btn_submit, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLoginPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityLoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 equals the LiveData slots 0 to 3 used in executeBindings. ivToggle and tvForgot carry no
    // bound value.
    super(bindingComponent, root, 4, (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding after clearing its inflated tag, so the binding can be found
    // from the view.
    setRootTag(root);
    // listeners read the variable when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, s -> {
      com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
      // Gets the Editable after each change. Nothing happens while no model is set.
      if (vm != null) vm.onPasswordChanged(s);
    }, () -> {
      com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
      // Copies the text into the password LiveData. The rebind this causes passes the same text to
      // setText, which skips unchanged text, so the field is not rewritten on each key.
      if (vm != null) vm.getPassword().setValue(this.etPassword.getText().toString());
    });
    this.ivToggle.setOnClickListener(v -> {
      com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
      // The toggle only calls the model. The field's masking changes only when the model's
      // visibility LiveData changes and executeBindings recomputes the input type.
      if (vm != null) vm.togglePasswordVisibility(v);
    });
    this.tvForgot.setOnClickListener(v -> {
      com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
      if (vm != null) vm.onForgotPassword(v);
    });
    this.btnSubmit.setOnClickListener(v -> {
      com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
      if (vm != null) vm.onSubmitClicked(v);
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the initial -1 with 0x2 when the constructor calls this.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True whenever any bit is set, from construction until the first pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false and changes nothing.
    if (BR.model == variableId) {
      setModel((com.app.login.login.inputpassword.LoginPasswordViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.inputpassword.LoginPasswordViewModel model) {
    // Set before the flag, so the pending pass reads it. The listeners use the new model for the
    // very next tap or edit.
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
      // All four slots set the same bit. Returning true tells the base class to schedule a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before anything is read, so a value posted during the pass flags another pass.
      mDirtyFlags = 0;
    }
    com.app.login.login.inputpassword.LoginPasswordViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getHintText() : null;
    // Points slot 0 at the current model's LiveData. A null model passes null, which releases the
    // old observation.
    updateLiveDataRegistration(0, ld0);
    java.lang.String hint = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getPassword() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.String password = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getPasswordVisible() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.Boolean visible = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld3 = vm != null ? vm.getCanSubmit() : null;
    updateLiveDataRegistration(3, ld3);
    java.lang.Boolean canSubmit = ld3 != null ? ld3.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, hint);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, password);
    // Null or false masks the text: TYPE_CLASS_TEXT (0x1) with TYPE_TEXT_VARIATION_PASSWORD (0x80)
    // gives 0x81. True uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) instead, giving 0x91.
    int inputType = android.text.InputType.TYPE_CLASS_TEXT | (Boolean.TRUE.equals(visible) ? android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // setInputType is called only when the value differs, so rebinds caused by typing leave the
    // field's input type alone.
    if (this.etPassword.getInputType() != inputType) this.etPassword.setInputType(inputType);
    // A null canSubmit, as when there is no model, keeps submit disabled.
    this.btnSubmit.setEnabled(Boolean.TRUE.equals(canSubmit));
  }
}
