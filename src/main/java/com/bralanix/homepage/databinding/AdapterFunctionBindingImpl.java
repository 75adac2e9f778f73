/*
 * Fills a function tile from a FunctionTool. The constructor looks up the layout's views and hands
 * them to the base class. setItemModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * When the pass runs, executeBindings clears the flags and copies the icon, title, minimum width
 * and tag state into the views. mDirtyFlags is guarded by synchronizing on this.
 */
package com.bralanix.homepage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.BR;
import com.bralanix.homepage.R;

/**
 * Finds the adapter_function views by id and binds its variables.
 */
public class AdapterFunctionBindingImpl extends AdapterFunctionBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
   * the ids take slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_function_icon, 1);
    sViewsWithIds.put(R.id.tv_function_name, 2);
    sViewsWithIds.put(R.id.tv_function_tag, 3);
  }

  /**
   * Starts with every bit set, so hasPendingBindings is true before the first pass. Bit 0x1 means
   * the model changed; 0x2 means everything must be bound again.
   */
  private long mDirtyFlags = -1L;

  public AdapterFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[0], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    // Stores this binding on the root, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, which drops a pending 0x1; the full rebind covers it anyway.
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
    if (BR.itemModel == variableId) {
      // A value that is not a FunctionTool fails this cast with a ClassCastException.
      setItemModel((com.bralanix.homepage.model.FunctionTool) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItemModel(@Nullable com.bralanix.homepage.model.FunctionTool itemModel) {
    this.mItemModel = itemModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is registered that could report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the model is read, so a setItemModel during the pass marks
      // the binding pending again.
      mDirtyFlags = 0;
    }
    com.bralanix.homepage.model.FunctionTool item = mItemModel;
    // With a null model, the views keep whatever they showed last.
    if (item != null) {
      this.ivFunctionIcon.setImageResource(item.getIconRes());
      this.tvFunctionName.setText(item.getTitleRes());
      this.rlFunctionRoot.setMinimumWidth(item.getItemWidth());
      // GONE rather than INVISIBLE, so a hidden tag takes up no space.
      this.tvFunctionTag.setVisibility(item.getTagVisible() ? View.VISIBLE : View.GONE);
      // Only a non-null tag resource empties the tag's text and replaces its background; when it
      // is null, the earlier text and background stay.
      if (item.getTagRes() != null) {
        this.tvFunctionTag.setText("");
        this.tvFunctionTag.setBackgroundResource(item.getTagRes());
      }
    }
  }
}
