/*
 * Concrete binding for the attendee list layout. The constructor maps the layout's views by id. A
 * new view model or any observed change sets a dirty bit and asks for a rebind. executeBindings
 * only clears the bits and writes no view from the view model, so the list's content must be
 * filled elsewhere. hasPendingBindings reports whether any bit is still set.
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
 * Binds the attendee list screen (its rows are set by AttendeeActivity).
 */
public class ActivityAttendeeLayoutBindingImpl extends ActivityAttendeeLayoutBinding {

  /**
   * Maps each view id to its index in the bindings array. Index 0 is kept for the root, so the ids
   * start at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attendee_search, 1);
    sViewsWithIds.put(R.id.attendee_tv_opacity, 2);
    sViewsWithIds.put(R.id.attendee_recyclerview, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityAttendeeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for four slots, the root at index 0 plus the three views with ids. The null argument
    // means no included layouts are mapped.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityAttendeeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 leaves no registration slots, so this binding observes no fields of
    // its own.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so that a later bind on the same view returns this instance.
    setRootTag(root);
    // Starts with a full rebind pending, so the first frame runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags rather than ORing them in, because a full invalidate supersedes any
      // partial change.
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
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.attendee.AttendeeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.attendee.AttendeeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      // Only resets the dirty flags. Nothing is read from mViewModel, so setting a view model
      // changes no view here.
      mDirtyFlags = 0;
    }
  }
}
