/*
 * Shows a mention group's name in a single text view, which is also the layout's root. No child
 * ids are mapped and no observable fields are tracked. A pass therefore runs only after setGroup
 * or invalidateAll, and executeBindings writes the group name, or clears it when there is no
 * group.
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
 * The title of a group of members to mention.
 */
public class AdapterNearAtGroupItemBindingImpl extends AdapterNearAtGroupItemBinding {

  /**
   * Empty, because the only bound view is the root, which is read from slot 0.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterNearAtGroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only slot 0, the root text view, is read from the two slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private AdapterNearAtGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero tracked fields, so no observable can call onFieldChange for this binding.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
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
    if (BR.group == variableId) {
      setGroup((com.app.feed.mention.NearAtGroupItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setGroup(@Nullable com.app.feed.mention.NearAtGroupItemViewModel group) {
    this.mGroup = group;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells this binding's own observers that group changed, before the rebind is requested.
    notifyPropertyChanged(BR.group);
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
    com.app.feed.mention.NearAtGroupItemViewModel group = mGroup;
    // A null group clears the text, so a recycled row never keeps the previous group's name.
    this.tvGroupName.setText(group != null ? group.getGroupName() : null);
  }
}
