/*
 * Wires the order footer to a HotDeskOrderViewModel. Tapping add-to-calendar calls
 * emitReservationEvent, and tapping cancel calls emitCancelableState. Setting the view model, or a
 * change in its cancelable LiveData, marks mDirtyFlags and asks for a rebind. executeBindings then
 * shows tvCancel only while that value is true.
 */
package com.bralanix.bookhotdesk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Finds the footer_hot_desk_order views by id and binds its variables.
 */
public class FooterHotDeskOrderBindingImpl extends FooterHotDeskOrderBinding {

  /**
   * Two ids in slots 1 and 2 after the root, so mapBindings gets 3 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_add_calendar, 1);
    sViewsWithIds.put(R.id.tv_cancel, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FooterHotDeskOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FooterHotDeskOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the cancelable LiveData at id 0.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Both listeners read mViewModel on each tap and do nothing while it is null.
    this.tvAddCalendar.setOnClickListener(v -> {
      com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel vm = mViewModel;
      if (vm != null) vm.emitReservationEvent();
    });
    this.tvCancel.setOnClickListener(v -> {
      com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel vm = mViewModel;
      if (vm != null) vm.emitCancelableState();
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
    if (com.bralanix.bookhotdesk.BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // A change in cancelable re-runs executeBindings, which recomputes the cancel visibility.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a cancelable change during the bind triggers another pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld0 = vm != null ? vm.getCancelable() : null;
    // Null when no view model is set, which drops any observer on a previous model's LiveData.
    updateLiveDataRegistration(0, ld0);
    // Boolean.TRUE.equals treats null as false. No view model, an unset LiveData or false all give
    // GONE, and only true gives VISIBLE.
    boolean cancelable = ld0 != null && Boolean.TRUE.equals(ld0.getValue());
    // GONE rather than INVISIBLE, so a hidden cancel view takes no space in the footer.
    this.tvCancel.setVisibility(cancelable ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
