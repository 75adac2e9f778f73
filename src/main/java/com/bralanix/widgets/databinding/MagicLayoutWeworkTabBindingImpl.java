/*
 * Connects the tab layout's indicator and pager to the base binding. A static table maps each view
 * id to a slot, mapBindings fills a three-entry array, and the private constructor casts slots 1
 * and 2 into the base fields. Nothing is data-bound here, so setVariable always returns false and
 * executeBindings only resets the dirty flags.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.bralanix.widgets.R;
import com.bralanix.widgets.magicindicator.MagicIndicator;

/**
 * Finds the magic_layout_wework_tab views by id.
 */
public class MagicLayoutWeworkTabBindingImpl extends MagicLayoutWeworkTabBinding {

  /**
   * The slot numbers must match the cast order in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.magic_indicator, 1);
    sViewsWithIds.put(R.id.view_pager, 2);
  }

  public MagicLayoutWeworkTabBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots cover indices 0 to 2, and the table uses 1 and 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MagicLayoutWeworkTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view of another type at either id fails here with ClassCastException.
    super(bindingComponent, root, 0, (MagicIndicator) bindings[1], (ViewPager) bindings[2]);
    setRootTag(root);
    // Schedules the first pass, which only clears the flags.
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
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reset under the lock so hasPendingBindings reports false once the pass has run.
      mDirtyFlags = 0;
    }
  }
}
