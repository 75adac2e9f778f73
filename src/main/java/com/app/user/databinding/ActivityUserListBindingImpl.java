/*
 * Binds UserListViewModel to the list layout by observing two values: a LiveData of item view
 * models in slot 0 and an ObservableField holding the title text in slot 1. setModel,
 * invalidateAll and any change to those values set mDirtyFlags and request a rebind.
 * executeBindings clears the flags, re-registers both observers on the current model, sets the
 * title and hands a new page to the paged list.
 */
package com.app.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.user.BR;
import com.app.user.R;

/**
 * Binds the user list: each loaded page goes to the paged list, the count to the title.
 */
public class ActivityUserListBindingImpl extends ActivityUserListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /** The page last handed to the list, so a rebind for another field does not hand it again. */
  private Object mAppliedItems;

  public ActivityUserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 covers the two slots registered in executeBindings; a further observed
    // value needs a higher count.
    super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // mModel is read at click time, so a later setModel takes effect without a new listener.
    this.ivBack.setOnClickListener(v -> {
      if (mModel != null) mModel.getClickListener().onClick(v);
    });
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
    if (BR.model == variableId) {
      setModel((com.app.user.viewmodel.UserListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.user.viewmodel.UserListViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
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
      // Flags are cleared before reading, so a change that lands during the pass marks the binding
      // dirty again.
      mDirtyFlags = 0;
    }
    com.app.user.viewmodel.UserListViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.util.List<com.app.user.viewmodel.UserItemViewModel>> ld0 = vm != null ? vm.getItems() : null;
    // Moves the observer in slot 0 to the current LiveData; passing null drops it when there is no
    // model.
    updateLiveDataRegistration(0, ld0);
    java.util.List<com.app.user.viewmodel.UserItemViewModel> items = ld0 != null ? ld0.getValue() : null;
    androidx.databinding.ObservableField<String> countText = vm != null ? vm.getCountText() : null;
    updateRegistration(1, countText);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, countText != null ? countText.get() : null);
    // Compared by reference: a rebind caused only by the title finds the same list instance and
    // skips it, while a new list object goes to onDataLoaded once; a null list leaves the view as
    // it was.
    if (items != null && items != mAppliedItems) {
      mAppliedItems = items;
      this.recyclerView.onDataLoaded((java.util.List) items);
    }
  }
}
