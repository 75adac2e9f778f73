/*
 * Wires the report form's reason box to its view model and tracks pending bindings in a dirty-flag
 * word. The constructor installs a text watcher whose listener runs on each text change: it copies
 * the text into the view model's reason holder, then asks the model to update the submit state.
 * The listener reads mViewmodel on every call, so a model set after construction is used from then
 * on. Setting the model sets flag 0x1 and requests a rebind, and executeBindings only clears the
 * flags.
 */
package com.bralanix.privacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.BR;
import com.bralanix.privacy.R;

/**
 * Binds the report form: the typed reason goes to the view model, which decides whether it can be sent.
 */
public class ActivityReportEditBindingImpl extends ActivityReportEditBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 takes the edit container, slot 2 the reason box and slot 3 the success illustration;
    // slot 0 is the root.
    sViewsWithIds.put(R.id.ll_report_edit_container, 1);
    sViewsWithIds.put(R.id.et_report_reason, 2);
    sViewsWithIds.put(R.id.ll_report_success_illustration, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityReportEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityReportEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.EditText) bindings[2], (android.widget.LinearLayout) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Only the last argument is set; TextViewBindingAdapter calls it from the watcher's
    // onTextChanged.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etReportReason, null, null, null, () -> {
      com.bralanix.privacy.report.edit.ReportEditViewModel vm = mViewmodel;
      // Edits made while no view model is set are dropped; the next edit after a model is set
      // copies the whole text.
      if (vm == null) return;
      vm.getReasonLiveData().setValue(this.etReportReason.getText().toString());
      // This runs after the reason is stored, so the submit check sees the text just typed.
      vm.updateSubmitEnabled();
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
    if (BR.viewmodel == variableId) {
      setViewmodel((com.bralanix.privacy.report.edit.ReportEditViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewmodel(@Nullable com.bralanix.privacy.report.edit.ReportEditViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewmodel);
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

  }
}
