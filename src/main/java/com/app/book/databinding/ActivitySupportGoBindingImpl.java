/*
 * Ties the concierge intro views to a SupportGoViewModel. One LiveData, the nickname, fills the
 * helper text, and a click on the intro text is forwarded to the model. Setting the model or a
 * change in the nickname marks the binding dirty. executeBindings then clears the flags,
 * re-registers slot 0 and rewrites the helper text.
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
 * Binds the concierge intro to SupportGoViewModel: the concierge's name and the intro page.
 */
public class ActivitySupportGoBindingImpl extends ActivitySupportGoBinding {

  /**
   * The root takes index 0, so the four views map to 1 to 4 in a five-entry array.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.des, 2);
    sViewsWithIds.put(R.id.tv_helper, 3);
    sViewsWithIds.put(R.id.tv_intro, 4);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySupportGoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivitySupportGoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, for the nickname LiveData.
    super(bindingComponent, root, 1, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvIntro.setOnClickListener(v -> {
      com.app.book.viewmodel.SupportGoViewModel vm = mModel;
      // Does nothing while no model is set; a later model is picked up without attaching the
      // listener again.
      if (vm != null) vm.openIntro(v);
    });
    // A full invalidate makes the first pass run, leaving the helper text null when no model is
    // set yet.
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
    // Other variable ids return false, telling the caller nothing was applied.
    if (BR.model == variableId) {
      setModel((com.app.book.viewmodel.SupportGoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.book.viewmodel.SupportGoViewModel model) {
    // Written before the flag is set so the scheduled pass reads this model.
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
    // Returning true lets the base class schedule the rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before reading, so a nickname change during the pass triggers another pass.
      mDirtyFlags = 0;
    }
    com.app.book.viewmodel.SupportGoViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getNickName() : null;
    // Slot 0 follows the current model's LiveData; with no model, null clears it and the old
    // source stops updating the view.
    updateLiveDataRegistration(0, ld0);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHelper, ld0 != null ? ld0.getValue() : null);
  }
}
