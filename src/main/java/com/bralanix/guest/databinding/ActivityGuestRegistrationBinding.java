/*
 * Holds typed references to the registration layout's horizontal list, the first name, last name,
 * email and mobile inputs, the country code label and the contact label, plus the nullable view
 * model the layout binds. The data binding library builds the concrete subclass from the layout id
 * given to inflate or bind and passes the found views to the protected constructor. setModel is
 * implemented in that subclass, and getModel reads the field it sets.
 */
package com.bralanix.guest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.R;

/**
 * Typed handle to the views of R.layout.activity_guest_registration and to its view model.
 */
public abstract class ActivityGuestRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerHorizontal;

  @NonNull
  public final android.widget.EditText etFirstName;

  @NonNull
  public final android.widget.EditText etLastName;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.TextView tvCountryCode;

  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.TextView tvOpenContact;

  /**
   * Null until setModel runs. The subclass's text watchers and click listener read it each time
   * they fire.
   */
  @Nullable
  protected com.bralanix.guest.registration.GuestRegistrationViewModel mModel;

  /**
   * The views come in layout order, already cast. _localFieldCount sizes the LiveData observer
   * slots the subclass registers.
   */
  protected ActivityGuestRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerHorizontal, android.widget.EditText etFirstName, android.widget.EditText etLastName, android.widget.EditText etEmail, android.widget.TextView tvCountryCode, android.widget.EditText etMobile, android.widget.TextView tvOpenContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerHorizontal = recyclerHorizontal;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etEmail = etEmail;
    this.tvCountryCode = tvCountryCode;
    this.etMobile = etMobile;
    this.tvOpenContact = tvOpenContact;
  }

  @NonNull
  public static ActivityGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through to the inflater, so the layout can take its layout params
    // from the parent even when it is not attached.
    return ViewDataBinding.<ActivityGuestRegistrationBinding>inflateInternal(inflater, R.layout.activity_guest_registration, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityGuestRegistrationBinding>inflateInternal(inflater, R.layout.activity_guest_registration, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuestRegistrationBinding bind(@NonNull View view) {
    return (ActivityGuestRegistrationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_guest_registration);
  }

  @Nullable
  public com.bralanix.guest.registration.GuestRegistrationViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.bralanix.guest.registration.GuestRegistrationViewModel model);
}
