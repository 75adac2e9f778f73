/*
 * Finds the account management layout's three views and binds nothing into them: setVariable
 * accepts no id and executeBindings only clears the dirty flags, so the activity fills the views
 * itself.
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
 * The account management screen: its two lists and the delete button; the activity fills them.
 */
public class ActivitySettingAccountManageBindingImpl extends ActivitySettingAccountManageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Root 0, rv_bindings_manage 1, rv_password_manage 2 and delete 3, four entries, the 4 given to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_bindings_manage, 1);
    sViewsWithIds.put(R.id.rv_password_manage, 2);
    sViewsWithIds.put(R.id.delete, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySettingAccountManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivitySettingAccountManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 watched slots, since nothing here registers LiveData.
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks a full invalidate (0x2); the rebind that follows only clears the flags.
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
      // True from construction until the first executeBindings, because invalidateAll leaves 0x2
      // set.
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id, BR.viewModel included, returns false, so setting a variable on this layout has no
    // effect.
    return false;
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
      // After this hasPendingBindings reports false until something invalidates again.
      mDirtyFlags = 0;
    }
  }
}
