/*
 * Fills a searched member row from its view model and lets a tap on the row pick that member. The
 * avatar flag and the initial are observed. A change in either, or a call to setItem, marks the
 * binding dirty and requests a pass. executeBindings then shows either the letter or the loaded
 * image, followed by the name and, when the company flag allows, the company.
 */
package com.app.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.feed.BR;
import com.app.feed.R;

/**
 * A member to mention: avatar or initial, name and company; a tap picks the member.
 */
public class AdapterSearchAtItemBindingImpl extends AdapterSearchAtItemBinding {

  /**
   * Child ids take slots 1 to 4 of the bindings array; slot 0 is the root, which receives the
   * click listener.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_avatar_letter, 2);
    sViewsWithIds.put(R.id.tv_nick_name, 3);
    sViewsWithIds.put(R.id.tv_company, 4);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterSearchAtItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AdapterSearchAtItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two tracked fields: avatarVisible in slot 0 and avatarInitial in slot 1, as registered in
    // executeBindings.
    super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    ((View) bindings[0]).setOnClickListener(v -> {
      // Looks up mItem when the tap happens, so the member currently shown is the one picked; a
      // tap with no item is ignored.
      com.app.feed.mention.SearchAtItemViewModel it = mItem;
      if (it != null) it.selectUser(v);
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
      setItem((com.app.feed.mention.SearchAtItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.app.feed.mention.SearchAtItemViewModel item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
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
    com.app.feed.mention.SearchAtItemViewModel it = mItem;
    // No item means no pass work: the registrations and the views stay as the last item left them.
    if (it == null) return;
    updateRegistration(0, it.getAvatarVisible());
    updateRegistration(1, it.getAvatarInitial());
    // True shows the letter and hides the image. Null or false shows the image.
    boolean letter = Boolean.TRUE.equals(it.getAvatarVisible().get());
    this.ivAvatar.setVisibility(letter ? android.view.View.GONE : android.view.View.VISIBLE);
    this.tvAvatarLetter.setVisibility(letter ? android.view.View.VISIBLE : android.view.View.GONE);
    this.tvAvatarLetter.setText(it.getAvatarInitial().get());
    // Loading is skipped while the letter is shown, so hidden images are never requested.
    if (!letter) com.bralanix.widgets.utils.ContextExtensionsKt.loadImage(this.ivAvatar, it.getAvatarUrl(), 2, 0f, 0, 0, null, null, null, false);
    this.tvNickName.setText(it.getNickName());
    this.tvCompany.setText(it.getCompanyShortName());
    // A null hasCompanyName counts as false and hides the company text.
    this.tvCompany.setVisibility(Boolean.TRUE.equals(it.getHasCompanyName()) ? android.view.View.VISIBLE : android.view.View.GONE);
  }
}
