/*
 * Draws one building row. The constructor finds the picture, name and address views through
 * sViewsWithIds, and setBuilding or any observed change marks the binding dirty and requests a
 * rebind. executeBindings then copies the name and address into the text views and loads the
 * picture with Glide. A null building blanks everything, and a missing or empty picture address
 * clears the picture, so reused rows never show a previous building.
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
 * Finds the adapter_building_list views by id and binds its variables.
 */
public class AdapterBuildingListBindingImpl extends AdapterBuildingListBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_address, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at index 0, then picture, name and address at the indexes 1 to 3 set
    // above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterBuildingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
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
    if (com.bralanix.building.BR.building == variableId) {
      setBuilding((com.bralanix.building.model.Building) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setBuilding(@Nullable com.bralanix.building.model.Building building) {
    this.mBuilding = building;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.building.BR.building);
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
      // The flags are cleared before mBuilding is read, so a setBuilding call during this pass
      // sets a bit again and schedules another pass.
      mDirtyFlags = 0;
    }
    // Reading the field once into a local means one pass uses a single building even if
    // setBuilding runs meanwhile.
    com.bralanix.building.model.Building item = mBuilding;
    if (item != null) {
      this.tvName.setText(item.getName());
      this.tvAddress.setText(item.getAddress());
      // getAvatarUrl is checked for null before isEmpty, so either case takes the clear branch
      // instead of handing Glide nothing to load.
      if (item.getAvatarUrl() != null && !item.getAvatarUrl().isEmpty()) com.bumptech.glide.Glide.with(this.ivAvatar).load(item.getAvatarUrl()).into(this.ivAvatar);
      else clearAvatar();
    } else {
      this.tvName.setText(null);
      this.tvAddress.setText(null);
      clearAvatar();
    }
  }

  private void clearAvatar() {
    // Cancels any pending Glide load into the picture before the drawable is removed, so a late
    // result cannot reappear.
    com.bumptech.glide.Glide.with(this.ivAvatar).clear(this.ivAvatar);
    this.ivAvatar.setImageDrawable(null);
  }
}
