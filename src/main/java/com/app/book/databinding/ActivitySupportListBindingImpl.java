/*
 * Feeds the support-category rows of a SupportListViewModel into the list's adapter, and forwards
 * taps on the submit-request view to the model. A new model or a change in the items LiveData sets
 * the dirty flags and requests a rebind. executeBindings then clears them, re-registers slot 0 and
 * hands any non-null list to the adapter.
 */
package com.app.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.book.BR;
import com.app.book.R;

/**
 * Binds the support categories to SupportListViewModel: the rows, and submitting a request.
 */
public class ActivitySupportListBindingImpl extends ActivitySupportListBinding {

  /**
   * The root is index 0, so the three views take 1 to 3 and the mapped array has four entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.tv_submit_request, 3);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySupportListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivitySupportListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the items LiveData.
    super(bindingComponent, root, 1, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvSubmitRequest.setOnClickListener(v -> {
      com.app.book.viewmodel.SupportListViewModel vm = mModel;
      // A tap with no model set is ignored; once a model is set the same listener uses it.
      if (vm != null) vm.openSubmitRequest(v);
    });
    // A full invalidate so the first pass runs before any model arrives.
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
      // True from the -1 start value until the first pass clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false, and a value of the wrong type fails the cast.
    if (BR.model == variableId) {
      setModel((com.app.book.viewmodel.SupportListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.book.viewmodel.SupportListViewModel model) {
    // Written before the flag is set so the scheduled pass sees this model.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true has the base class schedule a rebind for the items change.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first so that an items change during the pass marks the binding dirty again.
      mDirtyFlags = 0;
    }
    com.app.book.viewmodel.SupportListViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.util.List<com.app.book.viewmodel.SupportListItemModel>> ld0 = vm != null ? vm.getItems() : null;
    // Moves observation to the current model's list; null clears the slot and stops updates from
    // an old model.
    updateLiveDataRegistration(0, ld0);
    java.util.List<com.app.book.viewmodel.SupportListItemModel> items = ld0 != null ? ld0.getValue() : null;
    // the list's adapter gets every new list
    if (items != null) {
      // A null list skips this block and leaves the current rows shown.
      androidx.recyclerview.widget.RecyclerView.Adapter<?> a = this.recyclerView.getAdapter();
      // Unwraps an LRecyclerViewAdapter so the list reaches the adapter it wraps.
      if (a instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a).getInnerAdapter();
      // If no AbstractAdapter is attached yet, the list is dropped until the LiveData changes
      // again, so the adapter must be set before the pass runs.
      if (a instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) ((com.bralanix.widgets.recyclerview.AbstractAdapter) a).setItems(items);
    }
  }
}
