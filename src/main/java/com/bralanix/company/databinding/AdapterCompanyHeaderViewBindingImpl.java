/*
 * Wires the header's help link through a click listener set once in the constructor, which reads
 * the current view model at click time and calls requestHelp on it. Setting a variable, an
 * observed change or invalidateAll marks the dirty flags and asks for a rebind. executeBindings
 * then just clears the flags, since the listener needs nothing written to the views. Every read
 * and write of the flags takes the binding's own lock.
 */
package com.bralanix.company.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.BR;
import com.bralanix.company.R;

/**
 * The help link asks the view model for the help page.
 */
public class AdapterCompanyHeaderViewBindingImpl extends AdapterCompanyHeaderViewBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the mapped bindings array receives the view with id tv_help, and slot 0 holds the
    // root.
    sViewsWithIds.put(R.id.tv_help, 1);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterCompanyHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private AdapterCompanyHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The lambda reads mViewModel on each click, so a view model set later still takes effect, and
    // a click before any is set does nothing.
    this.tvHelp.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.requestHelp();
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment replaces the initial -1, which has all bits set, with a single bit that
      // is still nonzero, so hasPendingBindings keeps reporting a pending pass.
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
    // Any other variable id returns false and leaves the binding unchanged, while an object of the
    // wrong type for viewModel throws ClassCastException at the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.company.list.CompanyListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.company.list.CompanyListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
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
      // Clearing the flags is the whole pass, and hasPendingBindings reports false from here until
      // the next change.
      mDirtyFlags = 0;
    }

  }
}
