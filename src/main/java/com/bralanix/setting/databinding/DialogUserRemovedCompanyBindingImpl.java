/*
 * Concrete binding for the dialog_user_removed_company layout. It maps tv_content, tv_get_support
 * and tv_confirm into slots 1 to 3 of the bindings array at construction. After that it only
 * tracks a dirty mask. With no variables and no observed values, setVariable and onFieldChange
 * return false for every input, and executeBindings just clears the mask.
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
 * Finds the dialog_user_removed_company views by id.
 */
public class DialogUserRemovedCompanyBindingImpl extends DialogUserRemovedCompanyBinding {

  /**
   * Slot 0 belongs to the root, so the three ids take slots 1, 2 and 3.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_content, 1);
    sViewsWithIds.put(R.id.tv_get_support, 2);
    sViewsWithIds.put(R.id.tv_confirm, 3);
  }

  /**
   * Starts at -1 so the binding counts as pending before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * Four slots: the root plus the three text views.
   */
  public DialogUserRemovedCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogUserRemovedCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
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
