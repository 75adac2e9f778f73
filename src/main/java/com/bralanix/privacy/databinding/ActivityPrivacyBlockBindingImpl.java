/*
 * Concrete binding for the block list screen. It finds the title and the paged recycler view, and
 * on each rebind reads three LiveData values from PrivacyBlockViewModel: the block items, a
 * load-failed flag and the title. setViewModel, or a change in any of those LiveData, sets a dirty
 * bit and requests a rebind. The items reach the recycler's onDataLoaded only when the list
 * instance differs from the last one passed, while the error flag and the title are written on
 * every pass.
 */
package com.bralanix.privacy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.BR;
import com.bralanix.privacy.R;

/**
 * Binds the blocked or hidden members: each loaded page goes to the paged list; an empty list shows its text.
 */
public class ActivityPrivacyBlockBindingImpl extends ActivityPrivacyBlockBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    // Slot 0 is the root; tv_title takes slot 1 and recycler_view slot 2.
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /** The page last handed to the list, so a rebind for another field does not hand it again. */
  private Object mAppliedItems;

  public ActivityPrivacyBlockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 3 slots, and the null includes mean this layout includes no other binding layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityPrivacyBlockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 local fields match the LiveData slots 0 to 2 registered in executeBindings.
    super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Starts with a full invalidate, so the first pass writes the title and the error state even
    // before a view model is set.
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
      // Any set bit counts as pending.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.privacy.block.PrivacyBlockViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.privacy.block.PrivacyBlockViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks for BR.viewModel are notified first; the rebind then moves the three observers
    // onto the new view model's LiveData.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true makes the library request a rebind for the change.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared first, so a change during the pass schedules another one.
      mDirtyFlags = 0;
    }
    com.bralanix.privacy.block.PrivacyBlockViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.privacy.model.BlockItem>> ld0 = vm != null ? vm.getBlockItems() : null;
    // Re-registering each slot moves its observer onto the current view model's LiveData, or drops
    // it when there is none.
    updateLiveDataRegistration(0, ld0);
    java.util.List<com.bralanix.privacy.model.BlockItem> items = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld1 = vm != null ? vm.getLoadFailed() : null;
    updateLiveDataRegistration(1, ld1);
    Boolean failed = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<String> ld2 = vm != null ? vm.getTitleText() : null;
    updateLiveDataRegistration(2, ld2);
    String title = ld2 != null ? ld2.getValue() : null;
    // The comparison is by reference. If only the title changes, the same list object skips
    // onDataLoaded, but a new list with equal contents is still passed. A null list never reaches
    // the recycler and leaves mAppliedItems as it was.
    if (items != null && items != mAppliedItems) {
      mAppliedItems = items;
      this.recyclerView.onDataLoaded((java.util.List) items);
    }
    // The flag is passed on every pass, null included, whether or not the items changed.
    this.recyclerView.setError(failed);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    // A null or empty title hides the view.
    this.tvTitle.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
