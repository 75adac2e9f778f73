/*
 * Concrete binding for the reservation row. The constructor maps the views by id, marks everything
 * dirty and asks for a rebind. setC stores a new reservation, sets its dirty bit and asks again.
 * executeBindings runs later on the binding's schedule; it takes and clears the dirty bits under
 * the lock, then copies the label resource and value into the two TextViews.
 */
package com.bralanix.widgets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.BR;
import com.bralanix.widgets.R;
import com.bralanix.widgets.dialog.hotdeskDialog.HotDeskReservation;

/**
 * Finds the widgets_hot_desk_reservation_item views by id and binds its variables.
 */
public class WidgetsHotDeskReservationItemBindingImpl extends WidgetsHotDeskReservationItemBinding {

  private static final SparseIntArray sViewsWithIds;
  /** Bit 0x1 marks a variable change, 0x2 a full invalidate; -1 forces the first full bind. */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // The values 1 and 2 are the bindings-array slots that mapBindings fills, so they must match
    // the indices cast in the constructor.
    sViewsWithIds.put(R.id.tv_label, 1);
    sViewsWithIds.put(R.id.tv_value, 2);
  }

  public WidgetsHotDeskReservationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // An array of 3 covers indices 0 to 2, which holds the slots 1 and 2 mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private WidgetsHotDeskReservationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment, not OR, replaces any pending variable bit with the full-invalidate bit; either
      // bit passes the 0x3 test in executeBindings.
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
    // Only the c variable belongs to this layout; returning false tells the caller the id is not
    // one of its variables.
    if (BR.c == variableId) {
      setC((HotDeskReservation) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setC(HotDeskReservation c) {
    this.mC = c;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.c);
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
      // Reading and clearing under one lock means a setC during the view update sets its bit again
      // and gets a later pass.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null reservation nothing is written, so both TextViews keep the text they already
      // had.
      if (mC != null) {
        this.tvLabel.setText(mC.getLabelRes());
        this.tvValue.setText(mC.getValue());
      }
    }
  }
}
