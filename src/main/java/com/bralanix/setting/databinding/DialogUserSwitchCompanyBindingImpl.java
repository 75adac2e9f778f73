/*
 * Concrete binding for the dialog_user_switch_company layout. It maps recycler_view and tv_confirm
 * into slots 1 and 2 of the bindings array at construction. After that it only tracks a dirty mask
 * that invalidateAll sets and executeBindings clears. Without variables or observed values,
 * setVariable and onFieldChange return false for every input.
 */
package com.bralanix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Finds the dialog_user_switch_company views by id.
 */
public class DialogUserSwitchCompanyBindingImpl extends DialogUserSwitchCompanyBinding {

  /**
   * Slot 0 belongs to the root, so the list takes slot 1 and the confirm text slot 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.tv_confirm, 2);
  }

  /**
   * Starts at -1 so the binding counts as pending before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * Three slots: the root, the list and the confirm text.
   */
  public DialogUserSwitchCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogUserSwitchCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view for later lookup.
    setRootTag(root);
    // Sets the mask to 0x2 and schedules the pass that clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reads the mask under the same lock that its writers use.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * No variable ids exist, so every id is refused.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  /**
   * Returning false reports that no rebind is needed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only resets the mask; no view takes a value from this binding.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
