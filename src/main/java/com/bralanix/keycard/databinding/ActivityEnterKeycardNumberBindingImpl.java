/*
 * Connects the key card number screen's views to its view model in both directions. Text edits and
 * focus changes on the two EditText parts reach the model through listeners installed once in the
 * constructor. Going the other way, executeBindings registers five LiveData values from the model
 * and applies the title, both hints and the next-button state. setModel, invalidateAll and
 * observed LiveData changes only mark mDirtyFlags and ask for a rebind; the views change later,
 * when executeBindings runs and clears the flags first.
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
 * Binds the key card number screen to InputCardNumberViewModel: the title, the hints of the two parts, their text and focus, and the next button.
 */
public class ActivityEnterKeycardNumberBindingImpl extends ActivityEnterKeycardNumberBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
   * root, so tv_next at 6 needs seven slots in all.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.layout_view, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.et_left_number, 4);
    sViewsWithIds.put(R.id.et_right_number, 5);
    sViewsWithIds.put(R.id.tv_next, 6);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityEnterKeycardNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 must cover slot 0 plus the six ids in sViewsWithIds; a smaller count would leave no
    // room for the highest slot.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityEnterKeycardNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 reserves local field ids 0 to 4, one for each LiveData that executeBindings registers.
    // Each cast must match the view type the layout has at that id, or it throws
    // ClassCastException.
    super(bindingComponent, root, 5, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.view.View) bindings[2], (android.widget.TextView) bindings[3], (android.widget.EditText) bindings[4], (android.widget.EditText) bindings[5], (android.widget.TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLeftNumber, null, null, s -> {
      com.bralanix.keycard.inputnumber.InputCardNumberViewModel vm = mModel;
      // Edits made before setModel, or after the model is set to null, are dropped here.
      if (vm != null) vm.onLeftTextChanged(s);
    }, null);
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRightNumber, null, null, s -> {
      com.bralanix.keycard.inputnumber.InputCardNumberViewModel vm = mModel;
      if (vm != null) vm.onRightTextChanged(s);
    }, null);
    this.etLeftNumber.setOnFocusChangeListener((v, hasFocus) -> {
      com.bralanix.keycard.inputnumber.InputCardNumberViewModel vm = mModel;
      // getLeftFocusListener is called on every focus change, so a model that returns a different
      // listener takes effect at once.
      if (vm != null) vm.getLeftFocusListener().onFocusChange(v, hasFocus);
    });
    this.etRightNumber.setOnFocusChangeListener((v, hasFocus) -> {
      com.bralanix.keycard.inputnumber.InputCardNumberViewModel vm = mModel;
      if (vm != null) vm.getRightFocusListener().onFocusChange(v, hasFocus);
    });
    // Runs after the listeners are set. Until then mDirtyFlags still holds its initial -1, which
    // already counts as pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so an earlier 0x1 is replaced. Here that makes no difference,
      // because executeBindings sets every view whichever bit is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings, and again after any setModel,
      // invalidateAll or LiveData change.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((com.bralanix.keycard.inputnumber.InputCardNumberViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.keycard.inputnumber.InputCardNumberViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on the binding hear of the new model at once, but the views keep their old values
    // until executeBindings runs.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true for any field id tells the base class a rebind is needed; this holds for
    // every registered LiveData, the focus value included.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing before reading means a change that lands while the views are being set marks the
      // flags again and is not lost.
      mDirtyFlags = 0;
    }
    com.bralanix.keycard.inputnumber.InputCardNumberViewModel vm = mModel;
    // With no model each LiveData is null, its registration is dropped, and the views get null
    // text and hints and a disabled button.
    androidx.lifecycle.LiveData<java.lang.String> title = vm != null ? vm.getTitleLiveData() : null;
    // Registered LiveData only delivers updates once a lifecycle owner is set on this binding.
    updateLiveDataRegistration(0, title);
    androidx.lifecycle.LiveData<java.lang.String> leftHint = vm != null ? vm.getLeftHintLiveData() : null;
    updateLiveDataRegistration(1, leftHint);
    androidx.lifecycle.LiveData<java.lang.String> rightHint = vm != null ? vm.getRightHintLiveData() : null;
    updateLiveDataRegistration(2, rightHint);
    androidx.lifecycle.LiveData<java.lang.Boolean> nextEnabled = vm != null ? vm.getNextEnabledLiveData() : null;
    updateLiveDataRegistration(3, nextEnabled);
    androidx.lifecycle.LiveData<java.lang.Boolean> leftFocused = vm != null ? vm.getLeftFocusedLiveData() : null;
    updateLiveDataRegistration(4, leftFocused);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title != null ? title.getValue() : null);
    this.etLeftNumber.setHint(leftHint != null ? leftHint.getValue() : null);
    this.etRightNumber.setHint(rightHint != null ? rightHint.getValue() : null);
    // Boolean.TRUE.equals treats a null value, an unset LiveData and a missing model all as false,
    // so the button starts out disabled.
    boolean enabled = nextEnabled != null && Boolean.TRUE.equals(nextEnabled.getValue());
    this.tvNext.setEnabled(enabled);
    // Example: a value of true gives an enabled button at alpha 1; false or null gives a disabled
    // button at alpha 0.4.
    this.tvNext.setAlpha(enabled ? 1f : 0.4f);
  }
}
