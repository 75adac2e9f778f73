/*
 * Binds one printer row. Eight view ids are mapped to slots, and taps on the video and guide texts
 * are wired to the item's own listeners. Each rebind fills the title, value, PIN, account and
 * password lines, the two icons and the divider from a BuildingDetailChildPrintItem. setC or
 * setVariable store the item and set the dirty bit. The pass that follows clears the flags before
 * writing, so a change that arrives meanwhile schedules another pass. Any other item type, or
 * null, leaves the views as they were.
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
 * Finds the adapter_building_detail_child_print views by id and binds its variables.
 */
public class AdapterBuildingDetailChildPrintBindingImpl extends AdapterBuildingDetailChildPrintBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers 1 to 8 must match the cast order in the private constructor; slot 0 is the
    // root.
    sViewsWithIds.put(R.id.tv_print_title, 1);
    sViewsWithIds.put(R.id.tv_print_value, 2);
    sViewsWithIds.put(R.id.tv_print_pin, 3);
    sViewsWithIds.put(R.id.tv_print_email, 4);
    sViewsWithIds.put(R.id.tv_print_pass, 5);
    sViewsWithIds.put(R.id.tv_print_video, 6);
    sViewsWithIds.put(R.id.tv_print_guide, 7);
    sViewsWithIds.put(R.id.v_divider, 8);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterBuildingDetailChildPrintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private AdapterBuildingDetailChildPrintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.view.View) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Both listeners check mC when tapped, not when set up, so they follow later setC calls; a
    // null listener makes the tap a no-op.
    this.tvPrintVideo.setOnClickListener(v -> {
      if (mC instanceof com.bralanix.building.model.BuildingDetailChildPrintItem) {
        com.bralanix.building.model.BuildingDetailChildPrintItem item = (com.bralanix.building.model.BuildingDetailChildPrintItem) mC;
        if (item.getVideoClickListener() != null) item.getVideoClickListener().onItemClick(item);
      }
    });
    this.tvPrintGuide.setOnClickListener(v -> {
      if (mC instanceof com.bralanix.building.model.BuildingDetailChildPrintItem) {
        com.bralanix.building.model.BuildingDetailChildPrintItem item = (com.bralanix.building.model.BuildingDetailChildPrintItem) mC;
        if (item.getGuideClickListener() != null) item.getGuideClickListener().onItemClick(item);
      }
    });
    // Sets the flags to 0x2 and schedules the first binding pass.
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
      // True from construction until the first executeBindings, and again after each setC or field
      // change.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.bralanix.building.BR.c == variableId) {
      setC((com.bralanix.building.model.BuildingDetailListItem) variable);
      return true;
    }
    // Any other id is refused and nothing is stored.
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
    if (mC instanceof com.bralanix.building.model.BuildingDetailChildPrintItem) {
      com.bralanix.building.model.BuildingDetailChildPrintItem item = (com.bralanix.building.model.BuildingDetailChildPrintItem) mC;
      // The context comes from the root view, so the strings resolve with that view's resources.
      android.content.Context ctx = getRoot().getContext();
      this.tvPrintTitle.setText(item.getTitle());
      this.tvPrintValue.setText(item.getValue());
      // Each of these three lines formats a string resource with one value from the item as its
      // argument. The label text comes from resources and only the value comes from the item.
      this.tvPrintPin.setText(ctx.getString(R.string.building_printer_pin, item.getPrinterPin()));
      this.tvPrintEmail.setText(ctx.getString(R.string.building_printer_account, item.getPrinterEmail()));
      this.tvPrintPass.setText(ctx.getString(R.string.building_printer_password, item.getPrinterPass()));
      // Puts the icon on the left side at its own size; a null icon removes any drawable there.
      this.tvPrintVideo.setCompoundDrawablesWithIntrinsicBounds(item.getVideoIcon(), null, null, null);
      this.tvPrintGuide.setCompoundDrawablesWithIntrinsicBounds(item.getGuideIcon(), null, null, null);
      // The divider is removed entirely unless the item asks for it.
      this.vDivider.setVisibility(item.isShowDivider() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }
}
