/*
 * Declares the typed binding for one country row: final fields for a catalog text view, the
 * country name and the phone code, and a nullable CountryModel item variable. The static factories
 * inflate or attach the layout through the data binding runtime, which builds the concrete
 * subclass. getItem returns the stored item, and the subclass's setItem stores it and schedules a
 * rebind.
 */
package com.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.login.R;

/**
 * Typed handle to the views of R.layout.adapter_country and to its variables. The subclass does the binding.
 */
public abstract class AdapterCountryBinding extends ViewDataBinding {
  /**
   * The subclass's binding pass never writes this view.
   */
  @NonNull
  public final android.widget.TextView tvCatalog;

  @NonNull
  public final android.widget.TextView tvCountryName;

  @NonNull
  public final android.widget.TextView tvPhoneCode;

  /**
   * Null until setItem is called. The subclass's binding pass skips all writes while it is null.
   */
  @Nullable
  protected com.app.login.login.country.CountryModel mItem;

  protected AdapterCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCatalog, android.widget.TextView tvCountryName, android.widget.TextView tvPhoneCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCatalog = tvCatalog;
    this.tvCountryName = tvCountryName;
    this.tvPhoneCode = tvPhoneCode;
  }

  @NonNull
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterCountryBinding>inflateInternal(inflater, R.layout.adapter_country, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterCountryBinding>inflateInternal(inflater, R.layout.adapter_country, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCountryBinding bind(@NonNull View view) {
    return (AdapterCountryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_country);
  }

  @Nullable
  public com.app.login.login.country.CountryModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.app.login.login.country.CountryModel item);

}
