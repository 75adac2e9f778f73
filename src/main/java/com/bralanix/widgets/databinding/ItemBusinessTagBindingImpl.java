/*
 * Binds one business tag row. The tag title view is mapped out of the inflated tree, and the
 * BusinessTagItem passed through setBusinessTagItem or setVariable is kept. On each pass, that
 * item's title is written into the text view. A set item raises bit 0x1 and invalidateAll sets bit
 * 0x2, and both schedule a rebind. executeBindings reads and clears the bits under the lock, and
 * updates the text when either bit was set. The constructor invalidates, so a first pass always
 * runs.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.BR;
import com.bralanix.widgets.R;
import com.bralanix.widgets.businesstag.BusinessTagItem;

/**
 * Finds the item_business_tag views by id and binds its variables.
 */
public class ItemBusinessTagBindingImpl extends ItemBusinessTagBinding {

  /**
   * Slot 1 holds the title view, matching the cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_tag_title, 1);
  }

  public ItemBusinessTagBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots cover indices 0 and 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemBusinessTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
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
  public boolean setVariable(int variableId, Object variable) {
    // Only this one variable id is handled. Others return false, and a value of another type
    // throws ClassCastException at the cast.
    if (BR.businessTagItem == variableId) {
      setBusinessTagItem((BusinessTagItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setBusinessTagItem(BusinessTagItem businessTagItem) {
    this.mBusinessTagItem = businessTagItem;
    synchronized (this) {
      // ORed in rather than assigned, so a pending full invalidate is not lost.
      mDirtyFlags |= 0x1L;
    }
    // Tells registered property listeners about the change before the rebind is requested.
    notifyPropertyChanged(BR.businessTagItem);
    super.requestRebind();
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
      // Clearing inside the lock lets a setter that runs during this pass raise new bits and get
      // its own pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item sets null text, which TextView shows as empty, so a reused row does not keep
      // its old title.
      this.tvTagTitle.setText(mBusinessTagItem != null ? mBusinessTagItem.getTitle() : null);
    }
  }
}
