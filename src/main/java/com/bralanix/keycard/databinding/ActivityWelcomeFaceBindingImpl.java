/*
 * Connects the six views of the face unlock intro to typed fields and tracks when a rebind is due.
 * At construction the static id table drives mapBindings, which fills a seven-slot array with the
 * root in slot 0, and the super constructor unpacks that array. invalidateAll then schedules the
 * first pass. setModel and onFieldChange raise the flags, hasPendingBindings reads them, and
 * executeBindings clears them. executeBindings writes nothing to the views, so the model is held
 * but never pushed into them.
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
 * The face unlock intro: the instructions, the terms and face agreement checks and the confirm button.
 */
public class ActivityWelcomeFaceBindingImpl extends ActivityWelcomeFaceBinding {

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the ids
   * take slots 1 to 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_desc, 1);
    sViewsWithIds.put(R.id.agree_policy, 2);
    sViewsWithIds.put(R.id.tv_agree, 3);
    sViewsWithIds.put(R.id.agree_face_policy, 4);
    sViewsWithIds.put(R.id.tv_face_agree, 5);
    sViewsWithIds.put(R.id.tv_confirm, 6);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityWelcomeFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 7 is the six mapped views plus the root. A new id given slot 7 would fall outside
    // the array unless this number grows with it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityWelcomeFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    // Tags the root so the binding can be looked up from the view. mDirtyFlags starts at -1 (every
    // bit set), so a pass is already owed before invalidateAll narrows it to the invalidate bit.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment, not OR: a full invalidate rebinds everything, so earlier bits no longer
      // matter.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the all-set starting value, means executeBindings still has to run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The model is the only declared variable. Any other id returns false, which tells the caller
    // this layout has no such variable.
    if (BR.model == variableId) {
      setModel((com.bralanix.keycard.welcomeface.WelcomeFaceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.welcomeface.WelcomeFaceViewModel model) {
    // The flag set under the lock is what tells the next pass that the model changed.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    // notifyPropertyChanged informs listeners on this binding, and requestRebind schedules the
    // pass that will clear the flags.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports every change as relevant, whatever localFieldId and fieldId are.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared at the start of the pass, so a change that arrives during or after
      // it sets them again and earns its own pass.
      mDirtyFlags = 0;
    }
  }
}
