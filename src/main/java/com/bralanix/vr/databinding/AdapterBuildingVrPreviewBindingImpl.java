/*
 * Maps the building row's views to array indexes and fills them from a BuildingItem. Construction
 * passes the mapped views to the base class and calls invalidateAll, so a first bind is always
 * queued. setItem and onFieldChange raise a dirty bit and ask for a rebind. executeBindings clears
 * the bits and copies the name, transport, VR visibility and picture from the current item.
 * mDirtyFlags is shared by these paths and is touched only under the instance lock.
 */
package com.bralanix.vr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.vr.R;

/**
 * Finds the adapter_building_vr_preview views by id and binds its variables.
 */
public class AdapterBuildingVrPreviewBindingImpl extends AdapterBuildingVrPreviewBinding {

  /**
   * Gives each id's view its slot in the array from mapBindings; slot 0 is the root, so these
   * start at 1 and the array size passed is 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.picture, 1);
    sViewsWithIds.put(R.id.vr, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_transportation, 4);
    sViewsWithIds.put(R.id.tv_price, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingVrPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private AdapterBuildingVrPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view, so a later bind on the same view finds this object.
    setRootTag(root);
    // Queues the first bind; until it runs, hasPendingBindings reports true because the flags
    // start at -1.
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
    if (com.bralanix.vr.BR.item == variableId) {
      // A value of another type fails here with a ClassCastException; ids other than BR.item
      // return false, so the caller knows nothing was set.
      setItem((com.bralanix.serviceapi.bean.building.BuildingItem) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.serviceapi.bean.building.BuildingItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear about the new item before the rebind is queued.
    notifyPropertyChanged(com.bralanix.vr.BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true tells ViewDataBinding that the change should lead to a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the views are written, so a setItem arriving during this pass sets the bit
      // again and gets its own pass.
      mDirtyFlags = 0;
    }
    com.bralanix.serviceapi.bean.building.BuildingItem item = mItem;
    // With a null item no view is touched, so the row keeps whatever it showed before.
    if (item != null) {
      this.tvName.setText(item.getName());
      this.tvTransportation.setText(item.getTransportation());
      // A null tour URL hides the VR button with GONE, removing its space; any other value, even
      // an empty one, shows it.
      this.vr.setVisibility(item.getVirtualTourUrl() == null ? android.view.View.GONE : android.view.View.VISIBLE);
      // An empty URL clears the ImageView through Glide, so a reused row drops the previous
      // building's picture.
      if (!item.getMainPictureUrl().isEmpty()) com.bumptech.glide.Glide.with(this.picture).load(item.getMainPictureUrl()).into(this.picture);
      else com.bumptech.glide.Glide.with(this.picture).clear(this.picture);
    }
  }
}
