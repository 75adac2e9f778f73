/*
 * Gives typed access to a company row's logo image and its name, industry and description text
 * views, and holds the Company shown in that row. The inflate and bind factories resolve the row
 * layout through the default binding component. The concrete subclass implements setItem, which
 * stores the company and schedules a rebind, and getItem returns whatever that setter last stored,
 * possibly null.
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
 * Typed handle to the views of R.layout.adapter_company_item (one company row) and to its Company. The subclass does the binding.
 */
public abstract class AdapterCompanyItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvIndustry;

  @NonNull
  public final android.widget.TextView tvDesc;

  @Nullable
  protected com.bralanix.appkit.model.Company mItem;

  /**
   * Each view is assigned once here from the mapped layout, so an adapter can keep these fields
   * for as long as it keeps the row.
   */
  protected AdapterCompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLogo, android.widget.TextView tvName, android.widget.TextView tvIndustry, android.widget.TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvIndustry = tvIndustry;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static AdapterCompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterCompanyItemBinding>inflateInternal(inflater, R.layout.adapter_company_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's XML layout params are not applied.
    return ViewDataBinding.<AdapterCompanyItemBinding>inflateInternal(inflater, R.layout.adapter_company_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyItemBinding bind(@NonNull View view) {
    // The view must be the root inflated from adapter_company_item and must still carry its layout
    // tag.
    return (AdapterCompanyItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_company_item);
  }

  @Nullable
  public com.bralanix.appkit.model.Company getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.appkit.model.Company item);

}
