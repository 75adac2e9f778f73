/*
 * Fills a group heading row from its item. The constructor maps the three views by id, setC or any
 * observed change sets a dirty bit and requests a rebind, and executeBindings draws the title,
 * description and icon. The row shows data only when the item is a BuildingDetailGroupItem; any
 * other item, or null, blanks all three views. Icons load into the ImageView through Glide, and
 * clearing cancels any request still aimed at it.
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
 * Finds the adapter_building_detail_group views by id and binds its variables.
 */
public class AdapterBuildingDetailGroupBindingImpl extends AdapterBuildingDetailGroupBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_group_icon, 1);
    sViewsWithIds.put(R.id.tv_group_title, 2);
    sViewsWithIds.put(R.id.tv_group_desc, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingDetailGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at index 0, then the indexes 1 to 3 that sViewsWithIds assigns to icon,
    // title and description.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterBuildingDetailGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    if (com.bralanix.building.BR.c == variableId) {
      setC((com.bralanix.building.model.BuildingDetailListItem) variable);
      return true;
    }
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
      mDirtyFlags = 0;
    }
    // A footer or child item set on this row falls through to the else branch, as does null, so a
    // reused row never keeps an earlier group's text.
    if (mC instanceof com.bralanix.building.model.BuildingDetailGroupItem) {
      com.bralanix.building.model.BuildingDetailGroupItem item = (com.bralanix.building.model.BuildingDetailGroupItem) mC;
      this.tvGroupTitle.setText(item.getTitle());
      this.tvGroupDesc.setText(item.getDesc());
      // An empty icon string loads nothing and clears the view instead, so a group without an icon
      // shows no picture rather than the previous row's.
      if (!item.getIcon().isEmpty()) com.bumptech.glide.Glide.with(this.ivGroupIcon).load(item.getIcon()).into(this.ivGroupIcon);
      else clearGroupIcon();
    } else {
      this.tvGroupTitle.setText(null);
      this.tvGroupDesc.setText(null);
      clearGroupIcon();
    }
  }

  private void clearGroupIcon() {
    // Clearing the Glide request first stops a load still in flight from landing in this view
    // after the reset; the null drawable then removes what was shown.
    com.bumptech.glide.Glide.with(this.ivGroupIcon).clear(this.ivGroupIcon);
    this.ivGroupIcon.setImageDrawable(null);
  }
}
