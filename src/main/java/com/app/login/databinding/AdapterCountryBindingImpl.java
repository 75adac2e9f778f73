/*
 * Concrete binding for a country row. Each pass writes the item's country name and a formatted
 * phone code. No LiveData is observed, so the views change only when setItem or invalidateAll
 * marks mDirtyFlags and schedules a pass. A later change inside the same CountryModel object shows
 * only after one of those calls.
 */
package com.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.login.BR;
import com.app.login.R;

/**
 * Binds one country row: name and phone code (the section header is set by CountryAdapter).
 */
public class AdapterCountryBindingImpl extends AdapterCountryBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_catalog, 1);
    sViewsWithIds.put(R.id.tv_country_name, 2);
    sViewsWithIds.put(R.id.tv_phone_code, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterCountryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterCountryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The observable slot count is 0 because nothing is registered. The three text views sit in
    // mapped slots 1 to 3 of a 4-entry array.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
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
    if (BR.item == variableId) {
      setItem((com.app.login.login.country.CountryModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.app.login.login.country.CountryModel item) {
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
    com.app.login.login.country.CountryModel item = mItem;
    // With a null item nothing is written, so the views keep whatever they last showed.
    if (item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryName, item.getCountryName());
      String code = item.getPhoneCode();
      // A plus sign is added only when a code exists: "86" gives "+86", while null or "" gives an
      // empty string rather than a bare "+".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneCode, code == null || code.isEmpty() ? "" : "+" + code);
    }
  }
}
