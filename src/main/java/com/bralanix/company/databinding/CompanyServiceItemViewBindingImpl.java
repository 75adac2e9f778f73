/*
 * Shows a service's name in its chip. setModel stores the CompanyService, sets a dirty bit and
 * asks for a rebind, and executeBindings later writes the name into the text view. The flags are
 * guarded by the binding's lock and cleared at the start of each pass, so any change made during a
 * pass queues another one.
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
 * Binds one service chip: its name.
 */
public class CompanyServiceItemViewBindingImpl extends CompanyServiceItemViewBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    // No ids are mapped, because the chip's text view is the layout root itself and nothing has to
    // be found by id.
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public CompanyServiceItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only one slot is needed, and it holds the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private CompanyServiceItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is both the root and tvServiceName.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
      setModel((com.bralanix.appkit.model.CompanyService) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.appkit.model.CompanyService model) {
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
    // A null model passes null text, which empties the chip instead of keeping the last name, and
    // setText skips the write when the contents are unchanged.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceName, mModel != null ? mModel.getName() : null);
  }
}
