/*
 * Base type for the company editor layout binding. It exposes as final fields the logo image, the
 * change-logo, name, industry and address text views, the visibility switch, the help text, the
 * services layout and four edit texts. It holds the EditCompanyProfileViewModel that the subclass
 * binds. Static inflate and bind entry points go through the default binding component.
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
 * Typed handle to the views of R.layout.activity_edit_company_profile and to its view model. The subclass does the binding.
 */
public abstract class ActivityEditCompanyProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.TextView tvChangeLogo;

  @NonNull
  public final android.widget.TextView tvShortName;

  @NonNull
  public final android.widget.TextView tvIndustry;

  @NonNull
  public final android.widget.TextView tvAddress;

  /**
   * A custom switch: the subclass sets its state from visibleByCommunity and writes the user's
   * changes back to the view model.
   */
  @NonNull
  public final com.bralanix.widgets.switchbutton.SwitchButton switchVisible;

  @NonNull
  public final android.widget.TextView tvHelp;

  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxService;

  /**
   * The four EditText fields are two-way: the subclass sets their text from the view model and
   * writes each edit back.
   */
  @NonNull
  public final android.widget.EditText etDescription;

  @NonNull
  public final android.widget.EditText etWebsite;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etPhone;

  /**
   * Read by the listeners and text watchers at event time; when it is null they do nothing.
   */
  @Nullable
  protected com.bralanix.company.edit.EditCompanyProfileViewModel mViewModel;

  /**
   * Parameter order follows bindings slots 1 to 12 in the subclass, so changing one means changing
   * both.
   */
  protected ActivityEditCompanyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLogo, android.widget.TextView tvChangeLogo, android.widget.TextView tvShortName, android.widget.TextView tvIndustry, android.widget.TextView tvAddress, com.bralanix.widgets.switchbutton.SwitchButton switchVisible, android.widget.TextView tvHelp, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxService, android.widget.EditText etDescription, android.widget.EditText etWebsite, android.widget.EditText etEmail, android.widget.EditText etPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvChangeLogo = tvChangeLogo;
    this.tvShortName = tvShortName;
    this.tvIndustry = tvIndustry;
    this.tvAddress = tvAddress;
    this.switchVisible = switchVisible;
    this.tvHelp = tvHelp;
    this.flexboxService = flexboxService;
    this.etDescription = etDescription;
    this.etWebsite = etWebsite;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
  }

  @NonNull
  public static ActivityEditCompanyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityEditCompanyProfileBinding>inflateInternal(inflater, R.layout.activity_edit_company_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditCompanyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller adds the root to a parent.
    return ViewDataBinding.<ActivityEditCompanyProfileBinding>inflateInternal(inflater, R.layout.activity_edit_company_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditCompanyProfileBinding bind(@NonNull View view) {
    // Throws from the company mapper when the view's tag is not this layout's tag.
    return (ActivityEditCompanyProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_edit_company_profile);
  }

  /**
   * Returns the field as last set through setViewModel, possibly null.
   */
  @Nullable
  public com.bralanix.company.edit.EditCompanyProfileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.company.edit.EditCompanyProfileViewModel viewModel);

}
