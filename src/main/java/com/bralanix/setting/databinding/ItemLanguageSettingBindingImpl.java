/*
 * Keeps a language row's name and check mark in step with a LanguageItemModel. setViewModel stores
 * the model, sets bit 0x1 of mDirtyFlags and schedules a rebind. executeBindings then clears the
 * flags, subscribes to the model's selected ObservableBoolean and writes the name and the mark's
 * visibility. Toggling selected later reaches onFieldChange, which marks the binding dirty again
 * so the next pass redraws the mark. Every method that touches mDirtyFlags does so inside
 * synchronized(this).
 */
package com.bralanix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.BR;
import com.bralanix.setting.R;

/**
 * One language row: its name and, when it is the language in use, the check mark.
 */
public class ItemLanguageSettingBindingImpl extends ItemLanguageSettingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_selected, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemLanguageSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, then tv_name at 1 and tv_selected at 2, as placed by
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemLanguageSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 makes room for the one observable that executeBindings registers at
    // index 0.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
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
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.setting.model.LanguageItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.setting.model.LanguageItemModel viewModel) {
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
      // The flags are cleared before the model is read, so a change arriving mid-pass sets them
      // again instead of being lost.
      mDirtyFlags = 0;
    }
    com.bralanix.setting.model.LanguageItemModel item = mViewModel;
    androidx.databinding.ObservableBoolean selected = item != null ? item.getSelected() : null;
    // Each pass points the subscription at index 0 to the current model's selected, or drops it
    // when the model is null.
    updateRegistration(0, selected);
    // nameRes goes to setText(int) as a string resource id; a null model leaves the old name in
    // place.
    if (item != null) this.tvName.setText(item.getNameRes());
    // Example: selected.set(true) triggers onFieldChange and the next pass shows the mark.
    // INVISIBLE keeps the mark's space while it is hidden.
    this.tvSelected.setVisibility(selected != null && selected.get() ? View.VISIBLE : View.INVISIBLE);
  }
}
