/*
 * Wires the filter dialog to EventFilterViewModel. The constructor attaches close and confirm
 * listeners that call the view model at tap time. executeBindings observes one LiveData,
 * confirmEnabled, in slot 0, and enables or disables the confirm text from it. Dirty state lives
 * in mDirtyFlags under this object's lock, and any set bit leads to a full rebind.
 */
package com.app.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.BR;
import com.app.event.R;

/**
 * Binds the location filter dialog to EventFilterViewModel: close, and confirm while a choice allows it.
 */
public class DialogEventFilterBindingImpl extends DialogEventFilterBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_close, 1);
    sViewsWithIds.put(R.id.expandable_lv, 2);
    sViewsWithIds.put(R.id.tv_confirm, 3);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public DialogEventFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root at index 0 and the three views with ids at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogEventFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.ExpandableListView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvClose.setOnClickListener(v -> {
      com.app.event.filter.EventFilterViewModel vm = mViewModel;
      // Close only asks the view model to emit its finish event. The binding itself dismisses
      // nothing.
      if (vm != null) vm.emitFinishEvent();
    });
    this.tvConfirm.setOnClickListener(v -> {
      com.app.event.filter.EventFilterViewModel vm = mViewModel;
      // Confirm hands the current choice to applySelection. While the confirm text is disabled, a
      // touch does not perform this click.
      if (vm != null) vm.applySelection();
    });
    // Schedules the first pass, so that confirm gets its enabled state.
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
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.event.filter.EventFilterViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.event.filter.EventFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // Any slot change, and here there is only confirmEnabled, triggers a full rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared first, so a change that arrives during the pass schedules another
      // one.
      mDirtyFlags = 0;
    }
    com.app.event.filter.EventFilterViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<Boolean> ld0 = vm != null ? vm.getConfirmEnabled() : null;
    // Re-registers slot 0 on the current view model's LiveData, or detaches it when there is no
    // view model.
    updateLiveDataRegistration(0, ld0);
    // With no view model, ld0 is null, so the expression gives false and confirm is disabled. A
    // null value also disables it; only true enables it.
    this.tvConfirm.setEnabled(ld0 != null && Boolean.TRUE.equals(ld0.getValue()));
  }
}
