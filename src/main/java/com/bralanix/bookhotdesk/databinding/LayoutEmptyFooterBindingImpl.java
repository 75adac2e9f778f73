/*
 * Binds layout_empty_footer, whose layout has no views with ids and so nothing to write. setVm
 * stores the view model, sets a dirty bit and requests a rebind like the other bindings.
 * executeBindings only clears the flags, which turns hasPendingBindings back to false.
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
 * Finds the layout_empty_footer views by id and binds its variables.
 */
public class LayoutEmptyFooterBindingImpl extends LayoutEmptyFooterBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    // Left empty: only the root is mapped.
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public LayoutEmptyFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for a single slot, the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private LayoutEmptyFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so onFieldChange is not reached by any registration made here.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules one pass, which only resets the flags.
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
    // Only BR.vm is accepted; any other id returns false.
    if (com.bralanix.bookhotdesk.BR.vm == variableId) {
      setVm((com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel vm) {
    // The field is written outside the lock; only the flag update is synchronized.
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.vm);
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
      // Clearing the flags is the whole pass, since there is no view to update.
      mDirtyFlags = 0;
    }

  }
}
