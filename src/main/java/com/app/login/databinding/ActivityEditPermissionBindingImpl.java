/*
 * Keeps the permission screen's text views in step with an EditUserPermissionViewModel and
 * forwards their clicks to it. The constructor maps the views, wires the click listeners and marks
 * everything dirty. setViewModel and LiveData changes set bit 0x1 and ask for a rebind.
 * executeBindings later clears the flags and copies the view model's email message into
 * tvEmailMessage. mDirtyFlags is shared by these paths and guarded by synchronized (this), so a
 * change that arrives while the views are being updated leaves the binding pending again.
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
 * Binds the upgrade-access screen to EditUserPermissionViewModel: add an email, enter an invitation code, or contact us.
 */
public class ActivityEditPermissionBindingImpl extends ActivityEditPermissionBinding {

  /**
   * Maps each layout id to its slot in the array that mapBindings returns; slot 0 is the root, so
   * four ids need an array of 5.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_email_message, 1);
    sViewsWithIds.put(R.id.tv_add_email, 2);
    sViewsWithIds.put(R.id.tv_invite_code, 3);
    sViewsWithIds.put(R.id.tv_contact, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityEditPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityEditPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, which executeBindings uses as index 0 in
    // updateLiveDataRegistration.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    this.tvAddEmail.setOnClickListener(v -> {
      com.app.login.login.editpermission.EditUserPermissionViewModel vm = mViewModel;
      // Add-email clicks call notifyInputEmail; a click that comes before a view model is set does
      // nothing.
      if (vm != null) vm.notifyInputEmail();
    });
    this.tvInviteCode.setOnClickListener(v -> {
      com.app.login.login.editpermission.EditUserPermissionViewModel vm = mViewModel;
      // Invite-code clicks go to notifySuccess.
      if (vm != null) vm.notifySuccess();
    });
    this.tvContact.setOnClickListener(v -> {
      com.app.login.login.editpermission.EditUserPermissionViewModel vm = mViewModel;
      // Contact clicks go to notifyInvite.
      if (vm != null) vm.notifyInvite();
    });
    // Schedules the first bind, which runs with a null view model until setViewModel is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, since executeBindings redoes every view whatever bits are set.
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
    // Only BR.viewModel is accepted; any other id returns false, which tells the caller this
    // layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.login.login.editpermission.EditUserPermissionViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.login.login.editpermission.EditUserPermissionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets observers of this binding see the new view model before the views are refreshed on the
    // next rebind.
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
      // The flags are cleared before the view model is read, so a change that lands during this
      // pass sets them again and keeps a rebind pending.
      mDirtyFlags = 0;
    }
    com.app.login.login.editpermission.EditUserPermissionViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld0 = vm != null ? vm.getEmailMessage() : null;
    // Moves the slot-0 observer to the current LiveData. A null view model passes null, which
    // drops the old observer, and tvEmailMessage is then given null text.
    updateLiveDataRegistration(0, ld0);
    android.text.SpannableStringBuilder message = ld0 != null ? ld0.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailMessage, message);
  }
}
