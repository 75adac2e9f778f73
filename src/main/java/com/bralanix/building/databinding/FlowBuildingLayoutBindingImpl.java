/*
 * Draws a city chip and keeps it in step with the chip's click state. setFlow marks the binding
 * dirty, and executeBindings reads the flow's name and its isClick ObservableField, then colors
 * the chip by that flag. The field is registered as observed slot 0, so flipping it later calls
 * onFieldChange, which marks the binding dirty and returns true so the chip is redrawn.
 */
package com.bralanix.building.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.building.R;

/**
 * Finds the flow_building_layout views by id and binds its variables.
 */
public class FlowBuildingLayoutBindingImpl extends FlowBuildingLayoutBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_flow, 1);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FlowBuildingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FlowBuildingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the click ObservableField, watched through updateRegistration.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
    if (com.bralanix.building.BR.flow == variableId) {
      setFlow((com.bralanix.serviceapi.bean.DefaultFlowModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFlow(@Nullable com.bralanix.serviceapi.bean.DefaultFlowModel flow) {
    this.mFlow = flow;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.flow);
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
      mDirtyFlags = 0;
    }
    com.bralanix.serviceapi.bean.DefaultFlowModel flow = mFlow;
    androidx.databinding.ObservableField<java.lang.Boolean> clicked = flow != null ? flow.isClick() : null;
    // Registering again on each pass moves the watch to the current flow's field. With a null
    // flow, clicked is null and nothing stays watched, so an old flow's changes no longer redraw
    // this chip.
    updateRegistration(0, clicked);
    // A null field, or a field holding null, counts as not chosen, the same as false.
    boolean on = clicked != null && Boolean.TRUE.equals(clicked.get());
    this.tvFlow.setText(flow != null ? flow.getName() : null);
    // A chosen chip gets white text on the 0xFF2D5BE3 background; any other chip gets dark gray
    // text on light gray.
    this.tvFlow.setTextColor(on ? 0xFFFFFFFF : 0xFF222222);
    this.tvFlow.setBackgroundColor(on ? 0xFF2D5BE3 : 0xFFEEEEEE);
  }
}
