/*
 * Binds a notes row in two directions. On each rebind, the item's title and input text go into the
 * views. Every edit in the field goes back into the item through a text watcher that the
 * constructor sets once. The rebind writes the field only when the item's text differs from what
 * is shown, so the two directions do not feed each other.
 */
package com.bralanix.bookroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.BR;
import com.bralanix.bookroom.R;

/**
 * Binds the notes row of a booking; what is typed goes into the item.
 */
public class RoomDetailItemTypeFourBindingImpl extends RoomDetailItemTypeFourBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.et_input, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public RoomDetailItemTypeFourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private RoomDetailItemTypeFourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observer slots. The item's values are read only when a rebind runs.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The final argument is the change callback. It runs after each edit and stores the field's
    // full current text. mItem is read at edit time, so the one watcher follows whichever item is
    // bound. With no item, the edit is not stored anywhere.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, () -> {
      com.bralanix.bookroom.model.InputListItem item = mItem;
      if (item != null) item.setInputContent(this.etInput.getText().toString());
    });
    // Runs after the watcher is attached, so the first bind's write into the field also passes
    // through the watcher.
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
    // Either variable id sets the item. Other ids return false.
    if (BR.item == variableId || BR.b == variableId) {
      setItem((com.bralanix.bookroom.model.InputListItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.bookroom.model.InputListItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so an edit or setItem that lands during the bind schedules another
      // pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.model.InputListItem item = mItem;
    // With no item neither view is written, and both keep their old text.
    if (item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, item.getShowTitle());
      // Writing equal text would replace the field's contents and fire the watcher again.
      // Comparing first leaves the user's text and cursor in place when the item already holds the
      // same value. For example, typing "ab" stores "ab", and the next rebind finds a match and
      // skips the write.
      if (!item.getInputContent().equals(this.etInput.getText().toString())) androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, item.getInputContent());
    }
  }
}
