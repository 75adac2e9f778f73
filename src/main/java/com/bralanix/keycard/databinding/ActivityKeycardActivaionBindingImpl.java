/*
 * Ties the activation layout to a binding that holds a model but sets no view values;
 * executeBindings only clears the dirty flags. The door-card include gets its own binding, built
 * from the view in its slot, during construction. setModel and invalidateAll only mark the binding
 * dirty and request a rebind.
 */
package com.bralanix.keycard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.BR;
import com.bralanix.keycard.R;

/**
 * The key card activation screen: the door card, the terms and face agreement checks and the confirm button.
 */
public class ActivityKeycardActivaionBindingImpl extends ActivityKeycardActivaionBinding {

  /**
   * Slot 0 is left for the root; the seven ids take slots 1 to 7.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.agree_policy, 1);
    sViewsWithIds.put(R.id.tv_agree, 2);
    sViewsWithIds.put(R.id.face_check, 3);
    sViewsWithIds.put(R.id.agree_face_policy, 4);
    sViewsWithIds.put(R.id.tv_face_agree, 5);
    sViewsWithIds.put(R.id.tv_confirm, 6);
    // The include gets a slot like any view, and the constructor wraps the view found there in its
    // own binding.
    sViewsWithIds.put(R.id.door_card, 7);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityKeycardActivaionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root plus seven ids, with door_card last at 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityKeycardActivaionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, as nothing is observed. KeycardIncludeDoorCardBinding.bind is given the view
    // found for door_card, so that view must be the root of the included layout.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], KeycardIncludeDoorCardBinding.bind((View) bindings[7]));
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules the first pass.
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
      // Throws ClassCastException if the value passed for the model id is of another type.
      setModel((com.bralanix.keycard.activation.KeyCardActivationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.activation.KeyCardActivationViewModel model) {
    // Stored before the dirty bit is set, so the scheduled pass sees the new model.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Any change notice marks the binding dirty and asks for a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    // No views are set here, so a rebind only resets the flags.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
