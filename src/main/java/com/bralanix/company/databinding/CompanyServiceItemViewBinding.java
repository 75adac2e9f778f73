/*
 * Gives typed access to the single text view of a company service chip and holds the
 * CompanyService it shows. The inflate and bind factories resolve the chip layout through the
 * default binding component. The subclass implements setModel, and getModel returns what that
 * setter last stored, possibly null.
 */
package com.bralanix.company.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.R;

/**
 * Typed handle to the view of R.layout.company_service_item_view (one service chip) and to its CompanyService.
 */
public abstract class CompanyServiceItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvServiceName;

  @Nullable
  protected com.bralanix.appkit.model.CompanyService mModel;

  /**
   * tvServiceName is fixed at construction and stays the same view for the whole life of the
   * binding.
   */
  protected CompanyServiceItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvServiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvServiceName = tvServiceName;
  }

  @NonNull
  public static CompanyServiceItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CompanyServiceItemViewBinding>inflateInternal(inflater, R.layout.company_service_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyServiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CompanyServiceItemViewBinding>inflateInternal(inflater, R.layout.company_service_item_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyServiceItemViewBinding bind(@NonNull View view) {
    // The view must be the root inflated from company_service_item_view.
    return (CompanyServiceItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.company_service_item_view);
  }

  @Nullable
  public com.bralanix.appkit.model.CompanyService getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.bralanix.appkit.model.CompanyService model);

}
