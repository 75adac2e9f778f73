/*
 * Connects the code screen to its model. Text edits go to onInputChanged and back into the invite
 * code LiveData, and the submit, skip and help views forward their clicks. Three observed LiveData
 * drive the field's text, whether submit is enabled, and whether skip is visible. Every change to
 * the variable or to a LiveData sets a dirty bit and requests a rebind, and executeBindings then
 * re-reads all three values together. The constructor ends by invalidating, so the first frame
 * reflects whatever model is present, or none.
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
 * Binds the invitation code screen to LoginInviteCodeViewModel; the code field is two-way.
 */
public class ActivityLoginInviteCodeBindingImpl extends ActivityLoginInviteCodeBinding {

  /**
   * Indices 1 to 4 place each view in the mapBindings result. Index 0 is the root, hence the size
   * 5 passed below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_code, 1);
    sViewsWithIds.put(R.id.btn_submit, 2);
    sViewsWithIds.put(R.id.tv_skip, 3);
    sViewsWithIds.put(R.id.tv_help, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLoginInviteCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityLoginInviteCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 matches the three LiveData slots (0, 1, 2) that executeBindings registers. tvHelp has no
    // bound value and only forwards clicks.
    super(bindingComponent, root, 3, (android.widget.EditText) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding after its inflated tag was cleared, so the binding can be
    // found again from the view.
    setRootTag(root);
    // listeners read the variable when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, s -> {
      com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
      // Called after each edit with the field's Editable. With no model, the edit is ignored.
      if (vm != null) vm.onInputChanged(s);
    }, () -> {
      com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
      // Copies the text into the invite code LiveData. Its observer then flags a rebind that sets
      // the same text back, and the adapter's setText skips that when nothing differs.
      if (vm != null) vm.getInviteCode().setValue(this.etCode.getText().toString());
    });
    this.btnSubmit.setOnClickListener(v -> {
      com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
      if (vm != null) vm.onSubmit(v);
    });
    this.tvSkip.setOnClickListener(v -> {
      com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
      // Reachable by touch only while executeBindings shows tvSkip, which requires hasRequest to
      // be true.
      if (vm != null) vm.skipInvite(v);
    });
    this.tvHelp.setOnClickListener(v -> {
      com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
      if (vm != null) vm.showInviteHelp(v);
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags, so the initial -1 becomes 0x2 when the constructor calls this.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts, so this stays true from the constructor's invalidate until the first
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // BR.model is the only id handled here. Any other id returns false and leaves the binding
    // unchanged.
    if (BR.model == variableId) {
      setModel((com.app.login.login.invitecode.LoginInviteCodeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.invitecode.LoginInviteCodeViewModel model) {
    // Input goes to the new model as soon as this assignment runs, before the scheduled rebind
    // updates the views.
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
      // The slot number is not checked: a change in any of the three LiveData sets bit 0x1, and
      // returning true asks the base class to rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first, so a change that arrives during this pass flags the binding again instead
      // of being wiped by a later clear.
      mDirtyFlags = 0;
    }
    com.app.login.login.invitecode.LoginInviteCodeViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getInviteCode() : null;
    // Points slot 0 at the current model's LiveData. A null model passes null, which releases the
    // previous observation.
    updateLiveDataRegistration(0, ld0);
    java.lang.String code = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getInputValid() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.Boolean inputValid = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getHasRequest() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.Boolean hasRequest = ld2 != null ? ld2.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, code);
    this.btnSubmit.setEnabled(Boolean.TRUE.equals(inputValid));
    // Null or false gives GONE, so skip takes no space when there is no model or hasRequest has no
    // value yet. For example, hasRequest true gives VISIBLE.
    this.tvSkip.setVisibility(Boolean.TRUE.equals(hasRequest) ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
