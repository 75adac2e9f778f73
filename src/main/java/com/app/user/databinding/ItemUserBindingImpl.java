/*
 * Fills one member row from a UserItemViewModel, and a tap anywhere on the row opens that member's
 * profile. Values are read straight from the item on each executeBindings pass, so setItem or
 * invalidateAll must run for changes to show. A bound item shows either the initial text or the
 * avatar image, never both.
 */
package com.app.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.user.BR;
import com.app.user.R;

/**
 * Binds one member row: photo or initial, nickname and company; a tap opens the profile.
 */
public class ItemUserBindingImpl extends ItemUserBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 2);
    sViewsWithIds.put(R.id.tv_initial, 3);
    sViewsWithIds.put(R.id.tv_nick_name, 4);
    sViewsWithIds.put(R.id.tv_company_name, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root is the row container in slot 0. Slots 2 to 5 hold the avatar, the initial and the
    // two text views.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener reads mItem at tap time, not when it is set, so a recycled row opens whichever
    // member it shows now. With no item the tap does nothing.
    this.layoutUserItem.setOnClickListener(v -> {
      if (mItem != null) mItem.openProfile(v);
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
    if (BR.item == variableId) {
      setItem((com.app.user.viewmodel.UserItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.app.user.viewmodel.UserItemViewModel item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
    com.app.user.viewmodel.UserItemViewModel item = mItem;
    // With no item, the views keep whatever an earlier bind wrote.
    if (item == null) return;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, item.getUser().getNickName());
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, item.getCompanyName());
    // A null flag counts as false, so the avatar branch is the default.
    boolean initial = Boolean.TRUE.equals(item.getShowInitial().get());
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInitial, item.getInitialText().get());
    this.tvInitial.setVisibility(initial ? View.VISIBLE : View.GONE);
    this.ivAvatar.setVisibility(initial ? View.GONE : View.VISIBLE);
    // The image is requested only when the avatar is visible, so rows that show an initial never
    // load a picture.
    if (!initial) com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivAvatar, item.getAvatarPath(), 1, 0f, 0, 0, null, null, null, null);
  }
}
