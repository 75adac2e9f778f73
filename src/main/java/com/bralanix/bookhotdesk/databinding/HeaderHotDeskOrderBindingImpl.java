/*
 * Binds the hot-desk order header to a HotDeskOrderViewModel by reading six of its LiveData string
 * values. Those values fill the title, desk image, desk type, location, start time and timezone
 * warning. Setting the view model, or any change in an observed value, sets a dirty bit under the
 * binding's lock and asks for a rebind. executeBindings then clears the bits, moves the six
 * observation slots to the current view model's LiveData and rewrites every view in one pass.
 */
package com.bralanix.bookhotdesk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Finds the header_hot_desk_order views by id and binds its variables.
 */
public class HeaderHotDeskOrderBindingImpl extends HeaderHotDeskOrderBinding {

  /**
   * Maps each view id to its slot in the array returned by mapBindings. Slot 0 holds the root, so
   * the six views take slots 1 to 6 and mapBindings is asked for 7 entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.iv_desk, 2);
    sViewsWithIds.put(R.id.tv_desk_type, 3);
    sViewsWithIds.put(R.id.tv_location_name, 4);
    sViewsWithIds.put(R.id.tv_start_time, 5);
    sViewsWithIds.put(R.id.tv_timezone_warning, 6);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public HeaderHotDeskOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private HeaderHotDeskOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 6 must cover registration slots 0 to 5 used in executeBindings.
    // Each cast relies on the layout having a TextView, or the ImageView, at the mapped id.
    super(bindingComponent, root, 6, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass. If no view model is ever set, that pass writes null texts and
    // hides the warning.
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
      // True from construction until the first executeBindings, because the flags start at -1 and
      // invalidateAll sets 0x2.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.viewModel is accepted. Any other id returns false, telling the caller this layout
    // has no such variable.
    if (com.bralanix.bookhotdesk.BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel viewModel) {
    // The field is written outside the lock and only the flag update is synchronized.
    // notifyPropertyChanged then tells listeners on this binding about the new view model.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true makes the base class request a rebind. localFieldId is not checked because
    // executeBindings re-reads all six values anyway.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read. A change that lands while views are being
      // set raises a flag again and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.deskorder.HotDeskOrderViewModel vm = mViewModel;
    // With a null view model every ld is null. Registering null in a slot drops the observation
    // held there, so the old view model's values stop reaching this header.
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getDeskImageUrl() : null;
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getDeskTypeLabel() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.lang.String> ld2 = vm != null ? vm.getLocationName() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<java.lang.String> ld3 = vm != null ? vm.getStartTime() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<java.lang.String> ld4 = vm != null ? vm.getTimezoneWarning() : null;
    updateLiveDataRegistration(4, ld4);
    androidx.lifecycle.LiveData<java.lang.String> ld5 = vm != null ? vm.getLoadingText() : null;
    updateLiveDataRegistration(5, ld5);
    this.tvTitle.setText(ld5 != null ? ld5.getValue() : null);
    java.lang.String picture = ld0 != null ? ld0.getValue() : null;
    // A null or empty URL skips Glide, so the ImageView keeps whatever it showed before.
    if (picture != null && !picture.isEmpty()) com.bumptech.glide.Glide.with(this.ivDesk).load(picture).into(this.ivDesk);
    this.tvDeskType.setText(ld1 != null ? ld1.getValue() : null);
    this.tvLocationName.setText(ld2 != null ? ld2.getValue() : null);
    this.tvStartTime.setText(ld3 != null ? ld3.getValue() : null);
    java.lang.String warning = ld4 != null ? ld4.getValue() : null;
    this.tvTimezoneWarning.setText(warning);
    // The warning row is GONE only while the value is null, so it takes no space until a warning
    // arrives.
    this.tvTimezoneWarning.setVisibility(warning == null ? android.view.View.GONE : android.view.View.VISIBLE);
  }
}
