/*
 * Fills one chip from a FlowModel: the title, title colour and icon come from three LiveData on
 * the model. Each LiveData is registered as an observed local field, so a change marks the binding
 * dirty and schedules another executeBindings pass. setModel and invalidateAll only set flags and
 * request a rebind. executeBindings clears the flags, reads every value afresh and writes all
 * views, so any dirty bit leads to the same full update.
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
 * Binds one chip: its title in its colour, and its icon when it has one.
 */
public class FlowProfileBindingImpl extends FlowProfileBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Indexes 1 and 2 pick the icon and title slots in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.iv_flow_icon, 1);
    sViewsWithIds.put(R.id.tv_flow_title, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FlowProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FlowProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marking the binding dirty here makes the first rebind fill the views even before a model is
    // set.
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
      setModel((com.app.user.model.FlowModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.user.model.FlowModel model) {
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
      // Flags are cleared before the values are read, so a change that arrives during the pass
      // sets them again and triggers one more rebind.
      mDirtyFlags = 0;
    }
    com.app.user.model.FlowModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getTitle() : null;
    updateLiveDataRegistration(0, ld0);
    String title = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ld1 = vm != null ? vm.getIcon() : null;
    updateLiveDataRegistration(1, ld1);
    android.graphics.drawable.Drawable icon = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<Integer> ld2 = vm != null ? vm.getColor() : null;
    updateLiveDataRegistration(2, ld2);
    Integer color = ld2 != null ? ld2.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlowTitle, title);
    // A null colour leaves the text colour the view already had instead of resetting it.
    if (color != null) this.tvFlowTitle.setTextColor(color);
    this.ivFlowIcon.setImageDrawable(icon);
    // With no icon the view is hidden, so the title takes the space. A null model gives empty text
    // and no icon.
    this.ivFlowIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
  }
}
