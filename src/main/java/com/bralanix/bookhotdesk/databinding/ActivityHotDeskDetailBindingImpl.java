/*
 * Connects the desk-detail screen's views to a HotDeskDetailViewModel. The constructor finds the
 * views through sViewsWithIds, wires the confirm text to the view model and schedules a first
 * bind. setViewModel and onFieldChange only set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings then re-observes three LiveData and pushes the picture, the desk number and the
 * rows into the views. Every read and write of mDirtyFlags is guarded by synchronized(this).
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
 * Finds the activity_hot_desk_detail views by id and binds its variables.
 */
public class ActivityHotDeskDetailBindingImpl extends ActivityHotDeskDetailBinding {

  /**
   * Maps each bound view id to its slot in the array that mapBindings fills. Slot 0 is the root,
   * so five ids need an array of six, which is the 6 passed below.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_desk, 1);
    sViewsWithIds.put(R.id.tv_desk_number, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.tv_confirm_reservation, 4);
    sViewsWithIds.put(R.id.tool_bar, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityHotDeskDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityHotDeskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the count of observed fields: deskName, deskNumber and detailItems, registered in
    // executeBindings under ids 0 to 2. Each cast assumes the layout view has that type, and a
    // mismatch throws ClassCastException here.
    super(bindingComponent, root, 3, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[3], (android.widget.TextView) bindings[4], (com.bralanix.appkit.widget.MyToolBar) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mViewModel when tapped, so a view model set later is picked up, and a tap
    // before any view model is set does nothing.
    this.tvConfirmReservation.setOnClickListener(v -> {
      com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel vm = mViewModel;
      if (vm != null) vm.loadCredits();
    });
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
    if (com.bralanix.bookhotdesk.BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel viewModel) {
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
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read. A change that arrives while the views are
      // being set marks the binding dirty again and is not lost.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getDeskName() : null;
    // Registering again on every pass follows a swapped view model: a new LiveData replaces the
    // old observer in slot 0, and null removes it. LiveData is observed only after a lifecycle
    // owner is set on the binding.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<java.lang.String> ld1 = vm != null ? vm.getDeskNumber() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.bookhotdesk.model.HotDeskDetailItem>> ld2 = vm != null ? vm.getDetailItems() : null;
    updateLiveDataRegistration(2, ld2);
    // deskName holds the desk's picture (HotDesk.roomPath)
    java.lang.String picture = ld0 != null ? ld0.getValue() : null;
    // A null or empty value skips the load, so the view keeps whatever image it already shows.
    if (picture != null && !picture.isEmpty()) com.bumptech.glide.Glide.with(this.ivDesk).load(picture).into(this.ivDesk);
    this.tvDeskNumber.setText(ld1 != null ? ld1.getValue() : null);
    java.util.List items = ld2 != null ? ld2.getValue() : null;
    // A null list leaves the current rows in place. Any non-null list, even an empty one, replaces
    // them.
    if (items != null) this.recyclerView.replaceData(items);
  }
}
