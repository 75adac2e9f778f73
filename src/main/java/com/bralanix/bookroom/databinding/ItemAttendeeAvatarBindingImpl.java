/*
 * Shows either an attendee's picture or the text view in its place, chosen by the AttendeeInfo's
 * show-picture flag, and loads the picture with Glide. Setting the item marks the binding dirty
 * and schedules executeBindings. That pass reads the item once and sets both visibilities
 * together, so exactly one of the two views is visible. Nothing is observed, so a change inside
 * the same AttendeeInfo appears only after setItem or invalidateAll runs again.
 */
package com.bralanix.bookroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.BR;
import com.bralanix.bookroom.R;

/**
 * Binds one attendee avatar of a booking (the last shown one stands for the rest).
 */
public class ItemAttendeeAvatarBindingImpl extends ItemAttendeeAvatarBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_more, 2);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemAttendeeAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are collected: the root, the image view and the text view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemAttendeeAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Uses no local field slots, since this binding registers no observable.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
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
    // Both BR.item and BR.b set the attendee, so a caller passing either id reaches the same
    // setter; any other id returns false.
    if (BR.item == variableId || BR.b == variableId) {
      setItem((com.bralanix.serviceapi.bean.bookroom.AttendeeInfo) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.serviceapi.bean.bookroom.AttendeeInfo item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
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
    com.bralanix.serviceapi.bean.bookroom.AttendeeInfo item = mItem;
    // A null item counts as no picture, so the text view shows. For example, an item whose
    // getShowPicture() is true gives the image VISIBLE and the text GONE.
    boolean picture = item != null && item.getShowPicture();
    this.ivAvatar.setVisibility(picture ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvMore.setVisibility(picture ? android.view.View.GONE : android.view.View.VISIBLE);
    // The load runs only when the picture is shown, so item is non-null here; otherwise no request
    // is made and the hidden image view keeps whatever it last displayed.
    if (picture) com.bumptech.glide.Glide.with(this.ivAvatar).load(item.getAvatar()).placeholder(R.drawable.ic_default_avatar).into(this.ivAvatar);
  }
}
