/*
 * Connects the guest registration history footer to its view model. The constructor maps the
 * add-to-calendar view, wires its taps to addToCalendar on the model that is current at tap time,
 * and invalidates everything. setModel and field changes set a dirty bit and request a rebind.
 * executeBindings only clears the bits, so the model affects the footer only through the click.
 */
package com.app.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.book.BR;
import com.app.book.R;

/**
 * Binds the guest registration footer: add the visit to the calendar.
 */
public class ViewRegisterGuestHistoryFooterBindingImpl extends ViewRegisterGuestHistoryFooterBinding {

  /**
   * Slot 0 of the mapBindings array is the root, so the add-to-calendar view takes slot 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_add_calendar, 1);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ViewRegisterGuestHistoryFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 covers the root and the one id'd view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ViewRegisterGuestHistoryFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // The root's plain tag was just cleared, because mapBindings reads it while matching views.
    // This call ties the binding to the root.
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvAddCalendar.setOnClickListener(v -> {
      // The model is read per tap, so a model set after construction is used. With no model,
      // nothing happens.
      com.app.book.viewmodel.RegisterGuestHistoryViewModel vm = mModel;
      if (vm != null) vm.addToCalendar(v);
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x2 replaces any pending 0x1 bit. Either bit leads to the same pass.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Since the field starts at -1, a new binding reports pending work until its first pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.model is accepted; other ids return false. A wrong value type fails the cast.
    if (BR.model == variableId) {
      setModel((com.app.book.viewmodel.RegisterGuestHistoryViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.book.viewmodel.RegisterGuestHistoryViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told before the rebind is requested.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // True tells the base class to schedule a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Zeroing the flags under the lock ends the pending state reported by hasPendingBindings.
      mDirtyFlags = 0;
    }

  }
}
