/*
 * Binds one child row of a building detail list. Four view ids are mapped to slots, and mC holds
 * the current list item. setC or setVariable store the item, set the dirty bit and schedule a
 * rebind. executeBindings then clears the flags and copies title, value, icon and divider state
 * from the item when it is a BuildingDetailChildItem. A tap anywhere on the root passes that item
 * to its click listener.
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
 * Finds the adapter_building_detail_child views by id and binds its variables.
 */
public class AdapterBuildingDetailChildBindingImpl extends AdapterBuildingDetailChildBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the four ids fill
   * slots 1 to 4 in the order the constructor casts them.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_child_icon, 1);
    sViewsWithIds.put(R.id.tv_child_title, 2);
    sViewsWithIds.put(R.id.tv_child_value, 3);
    sViewsWithIds.put(R.id.v_divider, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingDetailChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at index 0 plus the four ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AdapterBuildingDetailChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.view.View) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mC at tap time, so it follows later setC calls. An item of another type,
    // a null item or a null listener makes the tap do nothing.
    root.setOnClickListener(v -> {
      if (mC instanceof com.bralanix.building.model.BuildingDetailChildItem) {
        com.bralanix.building.model.BuildingDetailChildItem item = (com.bralanix.building.model.BuildingDetailChildItem) mC;
        if (item.getOnItemClickListener() != null) item.getOnItemClickListener().onItemClick(item);
      }
    });
    // Makes the first frame run executeBindings even if setC is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x2 replaces any pending bits, since a full pass covers everything.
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
    if (com.bralanix.building.BR.c == variableId) {
      setC((com.bralanix.building.model.BuildingDetailListItem) variable);
      return true;
    }
    // Returning false tells the caller this layout has no variable with that id.
    return false;
  }

  @Override
  public void setC(@Nullable com.bralanix.building.model.BuildingDetailListItem c) {
    this.mC = c;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.c);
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
      // Clearing before writing means a setC during the writes sets a bit again and schedules
      // another pass.
      mDirtyFlags = 0;
    }
    // A null mC or an item of another type leaves the views showing what they last showed.
    if (mC instanceof com.bralanix.building.model.BuildingDetailChildItem) {
      com.bralanix.building.model.BuildingDetailChildItem item = (com.bralanix.building.model.BuildingDetailChildItem) mC;
      this.tvChildTitle.setText(item.getTitle());
      this.tvChildValue.setText(item.getValue());
      this.ivChildIcon.setImageDrawable(item.getIcon());
      // GONE rather than INVISIBLE, so a missing icon takes no space.
      this.ivChildIcon.setVisibility(item.getIcon() == null ? android.view.View.GONE : android.view.View.VISIBLE);
      this.vDivider.setVisibility(item.isShowDivider() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }
}
