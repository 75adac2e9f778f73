/*
 * Keeps the guest registration form and a GuestRegistrationViewModel in step in both directions.
 * Text watchers and a click listener, set up once in the constructor, push typed text and country
 * taps into the view model, reading the current model each time. executeBindings goes the other
 * way: it observes six LiveData in slots 0 to 5 and writes their values into the inputs, the
 * country code label and the past guests list. setIfChanged sits between the two directions so
 * that a value the user just typed, echoed back through LiveData, does not rewrite the input.
 */
package com.bralanix.guest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.BR;
import com.bralanix.guest.R;

/**
 * Binds the guest form to GuestRegistrationViewModel: names, email and mobile both ways, the country code, past guests.
 */
public class ActivityGuestRegistrationBindingImpl extends ActivityGuestRegistrationBinding {

  /**
   * Each id gets a bindings slot from 1 to 7, with slot 0 for the root. For example,
   * R.id.et_mobile at 6 becomes etMobile.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_horizontal, 1);
    sViewsWithIds.put(R.id.et_first_name, 2);
    sViewsWithIds.put(R.id.et_last_name, 3);
    sViewsWithIds.put(R.id.et_email, 4);
    sViewsWithIds.put(R.id.tv_country_code, 5);
    sViewsWithIds.put(R.id.et_mobile, 6);
    sViewsWithIds.put(R.id.tv_open_contact, 7);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityGuestRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityGuestRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 observer slots match the LiveData that executeBindings registers at ids 0 to 5.
    super(bindingComponent, root, 6, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.EditText) bindings[2], (android.widget.EditText) bindings[3], (android.widget.EditText) bindings[4], (android.widget.TextView) bindings[5], (android.widget.EditText) bindings[6], (android.widget.TextView) bindings[7]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName, null, null, s -> {
      com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
      if (vm != null) { vm.getFirstName().setValue(s.toString()); vm.validateWithFirstName(s); }
    }, null);
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName, null, null, s -> {
      com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
      if (vm != null) { vm.getLastName().setValue(s.toString()); vm.validateWithLastName(s); }
    }, null);
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, null, null, s -> {
      com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
      if (vm != null) { vm.getPhone().setValue(s.toString()); vm.validateAllFields(s); }
    }, null);
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMobile, null, null, s -> {
      com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
      if (vm != null) { vm.getDisplayName().setValue(s.toString()); }
    }, null);
    // The tapped view is passed on to the model, and nothing happens if no model is set.
    this.tvCountryCode.setOnClickListener(v -> {
      com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
      if (vm != null) vm.onCountryClick(v);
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
    if (BR.model == variableId) {
      setModel((com.bralanix.guest.registration.GuestRegistrationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.bralanix.guest.registration.GuestRegistrationViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
      // Cleared before reading, so updates that arrive mid-pass mark the binding dirty again.
      mDirtyFlags = 0;
    }
    com.bralanix.guest.registration.GuestRegistrationViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getFirstName() : null;
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getLastName() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<String> ld2 = vm != null ? vm.getPhone() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<String> ld3 = vm != null ? vm.getCountryCode() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<String> ld4 = vm != null ? vm.getDisplayName() : null;
    updateLiveDataRegistration(4, ld4);
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.guest.model.Guest>> ld5 = vm != null ? vm.getGuestList() : null;
    updateLiveDataRegistration(5, ld5);
    // The watchers are already attached, so a setText made here also fires them and writes the
    // same value back. On the following pass setIfChanged sees equal text, which ends the round
    // trip.
    setIfChanged(this.etFirstName, ld0);
    setIfChanged(this.etLastName, ld1);
    setIfChanged(this.etEmail, ld2);
    setIfChanged(this.etMobile, ld4);
    String code = ld3 != null ? ld3.getValue() : null;
    // A null code shows an empty label; otherwise a plus sign is prefixed, so "44" is shown as
    // "+44".
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryCode, code == null ? "" : "+" + code);
    java.util.List<com.bralanix.guest.model.Guest> items = ld5 != null ? ld5.getValue() : null;
    // The list is pushed only when it is non-null and the adapter is an AbstractAdapter. Any other
    // adapter keeps its own items.
    if (items != null && this.recyclerHorizontal.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.guest.model.Guest>) this.recyclerHorizontal.getAdapter()).setItems(items);
    }
  }

  /** Writes a field's value into its input unless the input already shows it (typing writes the field). */
  private static void setIfChanged(android.widget.EditText input, androidx.lifecycle.LiveData<String> field) {
    String value = field != null ? field.getValue() : null;
    // Equal text returns without calling setText, so the cursor stays put and the watcher does not
    // fire again. A null value leaves whatever the user typed.
    if (value != null && !value.equals(input.getText().toString())) input.setText(value);
  }
}
