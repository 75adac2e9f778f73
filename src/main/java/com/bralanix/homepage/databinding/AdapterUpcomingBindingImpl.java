/*
 * Fills an upcoming-item row. The constructor collects the layout's text views into the base
 * class. setItem records the item under dirty bit 0x1 and requests a rebind, and executeBindings
 * later copies the time, title, location and minimum width from it. Only an UpcomingItem is shown;
 * any other value, including null, leaves the views as they are.
 */
package com.bralanix.homepage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.homepage.BR;
import com.bralanix.homepage.R;

/**
 * Finds the adapter_upcoming views by id and binds its variables.
 */
public class AdapterUpcomingBindingImpl extends AdapterUpcomingBinding {

  /**
   * Slots 1 to 3 hold the text views with ids; slot 0 holds the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_upcoming_time, 1);
    sViewsWithIds.put(R.id.tv_upcoming_title, 2);
    sViewsWithIds.put(R.id.tv_upcoming_location, 3);
  }

  /**
   * -1 sets every bit, so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public AdapterUpcomingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterUpcomingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root; its layout tag is cleared before setRootTag stores this binding on
    // it.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first pass with the full-rebind bit.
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
      // The cast is only to Object, so BR.item accepts any value.
      setItem((java.lang.Object) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable java.lang.Object item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before mItem is read, so a setItem during the pass leaves the
      // binding pending again.
      mDirtyFlags = 0;
    }
    // A row given anything other than an UpcomingItem keeps its old text, which a recycled row may
    // carry over from an earlier item.
    if (mItem instanceof com.bralanix.homepage.model.UpcomingItem) {
      com.bralanix.homepage.model.UpcomingItem item = (com.bralanix.homepage.model.UpcomingItem) mItem;
      this.tvUpcomingTime.setText(item.getTimeText());
      this.tvUpcomingTitle.setText(item.getTitle());
      this.tvUpcomingLocation.setText(item.getLocationName());
      // The value is in pixels. For example, an itemWidth of 300 keeps the root at least 300 px
      // wide even when the texts are short.
      getRoot().setMinimumWidth(item.getItemWidth());
    }
  }
}
