/*
 * Connects the support request form to a SupportSubmitRequestViewModel in both directions. Two
 * LiveData values flow in: the category name onto the picker view and the submit flag onto the
 * submit view. Taps on those two views and every edit of the description flow out to the model. A
 * new model or a change in either LiveData marks the binding dirty, and executeBindings
 * re-registers slots 0 and 1 and rewrites both views.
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
 * Binds the request form to SupportSubmitRequestViewModel: the category picker, the description, submit while allowed.
 */
public class ActivitySupportSubmitRequestBindingImpl extends ActivitySupportSubmitRequestBinding {

  /**
   * The root is index 0, so the four views take 1 to 4 in a five-entry array.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.select_button, 2);
    sViewsWithIds.put(R.id.edittext, 3);
    sViewsWithIds.put(R.id.tv_submit, 4);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySupportSubmitRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivitySupportSubmitRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots, for the category name and the submit flag.
    super(bindingComponent, root, 2, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.EditText) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.selectButton.setOnClickListener(v -> {
      com.app.book.viewmodel.SupportSubmitRequestViewModel vm = mModel;
      // Taps while no model is set are ignored; the listener reads the current model each time.
      if (vm != null) vm.onCategoryClick(v);
    });
    this.tvSubmit.setOnClickListener(v -> {
      com.app.book.viewmodel.SupportSubmitRequestViewModel vm = mModel;
      if (vm != null) vm.onSubmitClick(v);
    });
    // The lambda sits in the after-text-changed position, so the model gets the edited text after
    // every change; text typed while no model is set is not passed on, and a model set later does
    // not receive it.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittext, null, null, s -> {
      com.app.book.viewmodel.SupportSubmitRequestViewModel vm = mModel;
      if (vm != null) vm.onDescriptionChanged(s);
    }, null);
    // A full invalidate makes the first pass run, so submit starts disabled when no model is set.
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
      setModel((com.app.book.viewmodel.SupportSubmitRequestViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.book.viewmodel.SupportSubmitRequestViewModel model) {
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
    // Returning true makes the base class schedule a rebind for the change.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first so that a flag or name change during the pass marks the binding dirty again.
      mDirtyFlags = 0;
    }
    com.app.book.viewmodel.SupportSubmitRequestViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getCategoryName() : null;
    // Slot 0 follows the current model's LiveData; null clears it, so an old model no longer
    // updates the picker.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<Boolean> ld1 = vm != null ? vm.getSubmitEnabled() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectButton, ld0 != null ? ld0.getValue() : null);
    // Enabled only for an actual true value; no model, a null value or false all leave submit
    // disabled, so its click listener does not fire.
    this.tvSubmit.setEnabled(ld1 != null && Boolean.TRUE.equals(ld1.getValue()));
  }
}
