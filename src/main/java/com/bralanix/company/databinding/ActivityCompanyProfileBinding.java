/*
 * Base type for the company profile layout binding. It exposes as final fields the logo, the name,
 * industry, address, follower, member, description and contact text views, the follow button and
 * the services layout. It holds the CompanyProfileViewModel and provides static inflate and bind
 * entry points through the default binding component. The subclass passes the views into the
 * constructor in field order and implements setViewModel.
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
 * Typed handle to the views of R.layout.activity_company_profile and to its view model. The subclass does the binding.
 */
public abstract class ActivityCompanyProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.TextView tvShortName;

  @NonNull
  public final android.widget.TextView tvIndustry;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvFollowerCount;

  /**
   * Declared as a TextView; the subclass sets its text from the follow state and sends its clicks
   * to the view model.
   */
  @NonNull
  public final android.widget.TextView btnFollow;

  @NonNull
  public final android.widget.TextView tvMembers;

  @NonNull
  public final android.widget.TextView tvDescription;

  /**
   * The subclass fills this layout from the services list and hides it unless hasServices is TRUE.
   */
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxService;

  @NonNull
  public final android.widget.TextView tvWebsite;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvEmail;

  /**
   * Read by the click listeners at click time and by executeBindings; may be null.
   */
  @Nullable
  protected com.bralanix.company.profile.CompanyProfileViewModel mViewModel;

  /**
   * Views must arrive in parameter order; the subclass takes them from bindings slots 1 to 12.
   */
  protected ActivityCompanyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLogo, android.widget.TextView tvShortName, android.widget.TextView tvIndustry, android.widget.TextView tvAddress, android.widget.TextView tvFollowerCount, android.widget.TextView btnFollow, android.widget.TextView tvMembers, android.widget.TextView tvDescription, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxService, android.widget.TextView tvWebsite, android.widget.TextView tvPhone, android.widget.TextView tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvShortName = tvShortName;
    this.tvIndustry = tvIndustry;
    this.tvAddress = tvAddress;
    this.tvFollowerCount = tvFollowerCount;
    this.btnFollow = btnFollow;
    this.tvMembers = tvMembers;
    this.tvDescription = tvDescription;
    this.flexboxService = flexboxService;
    this.tvWebsite = tvWebsite;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
  }

  @NonNull
  public static ActivityCompanyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to the given parent.
    return ViewDataBinding.<ActivityCompanyProfileBinding>inflateInternal(inflater, R.layout.activity_company_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCompanyProfileBinding>inflateInternal(inflater, R.layout.activity_company_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyProfileBinding bind(@NonNull View view) {
    // The view must be the root of activity_company_profile; the company mapper throws if its tag
    // does not match.
    return (ActivityCompanyProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_company_profile);
  }

  /**
   * Returns the field as last set through setViewModel, possibly null.
   */
  @Nullable
  public com.bralanix.company.profile.CompanyProfileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.company.profile.CompanyProfileViewModel viewModel);

}
