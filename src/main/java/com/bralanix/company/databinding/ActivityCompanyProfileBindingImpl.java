/*
 * Binds the company profile layout to CompanyProfileViewModel. The constructor maps the root and
 * twelve child views, installs click listeners that forward to the view model and schedules a
 * first bind. Each of twelve LiveData values gets its own observer slot. A change in any of them,
 * or a new view model, sets a dirty bit and requests a rebind. executeBindings then reads every
 * value and rewrites all views, so one changed field still refreshes the whole page.
 */
package com.bralanix.company.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.BR;
import com.bralanix.company.R;

/**
 * Binds a company profile to CompanyProfileViewModel: name, logo, follower count and follow state, services and contacts; the clicks go to the view model.
 */
public class ActivityCompanyProfileBindingImpl extends ActivityCompanyProfileBinding {

  /**
   * Slot numbers here index the bindings array and must match the casts in the private
   * constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_short_name, 2);
    sViewsWithIds.put(R.id.tv_industry, 3);
    sViewsWithIds.put(R.id.tv_address, 4);
    sViewsWithIds.put(R.id.tv_follower_count, 5);
    sViewsWithIds.put(R.id.btn_follow, 6);
    sViewsWithIds.put(R.id.tv_members, 7);
    sViewsWithIds.put(R.id.tv_description, 8);
    sViewsWithIds.put(R.id.flexbox_service, 9);
    sViewsWithIds.put(R.id.tv_website, 10);
    sViewsWithIds.put(R.id.tv_phone, 11);
    sViewsWithIds.put(R.id.tv_email, 12);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityCompanyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 entries: the root at slot 0 and the twelve ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityCompanyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 12 observed-field slots, numbered 0 to 11 by the registrations in executeBindings; adding a
    // LiveData needs a larger count here.
    super(bindingComponent, root, 12, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Each listener reads mViewModel when clicked, so clicks before a view model is set do nothing
    // and a replaced model receives later clicks.
    this.tvAddress.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.onLocationClick();
    });
    this.btnFollow.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.toggleFollow();
    });
    this.tvMembers.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.openMembers();
    });
    this.tvWebsite.setOnClickListener(v -> {
      // The website, phone and email handlers get the clicked view's context; the other three take
      // no argument.
      if (mViewModel != null) mViewModel.openWebsite(v.getContext());
    });
    this.tvPhone.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.dialPhone(v.getContext());
    });
    this.tvEmail.setOnClickListener(v -> {
      if (mViewModel != null) mViewModel.sendEmail(v.getContext());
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
    if (BR.viewModel == variableId) {
      // A value of the wrong type throws ClassCastException here rather than returning false.
      setViewModel((com.bralanix.company.profile.CompanyProfileViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.company.profile.CompanyProfileViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that viewModel changed before the rebind is queued.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // Slot and field ids are ignored; returning true has ViewDataBinding request a rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the reads, so a change during the pass sets a bit again and gets another
      // pass.
      mDirtyFlags = 0;
    }
    // Read once into a local, so the whole pass uses one view model even if setViewModel runs
    // meanwhile.
    com.bralanix.company.profile.CompanyProfileViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getShortName() : null;
    // Slot 0 pairs with the shortName LiveData; each later registration takes the next slot, up to
    // 11 for email.
    updateLiveDataRegistration(0, ld0);
    String name = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getIndustry() : null;
    updateLiveDataRegistration(1, ld1);
    String industry = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<String> ld2 = vm != null ? vm.getLogo() : null;
    updateLiveDataRegistration(2, ld2);
    String logo = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<String> ld3 = vm != null ? vm.getAddress() : null;
    updateLiveDataRegistration(3, ld3);
    String address = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld4 = vm != null ? vm.getFollowerCountText() : null;
    updateLiveDataRegistration(4, ld4);
    android.text.SpannableStringBuilder followers = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld5 = vm != null ? vm.getFollowed() : null;
    updateLiveDataRegistration(5, ld5);
    Boolean followed = ld5 != null ? ld5.getValue() : null;
    androidx.lifecycle.LiveData<String> ld6 = vm != null ? vm.getDescription() : null;
    updateLiveDataRegistration(6, ld6);
    String description = ld6 != null ? ld6.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.appkit.model.CompanyService>> ld7 = vm != null ? vm.getServices() : null;
    updateLiveDataRegistration(7, ld7);
    java.util.List<com.bralanix.appkit.model.CompanyService> services = ld7 != null ? ld7.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld8 = vm != null ? vm.getHasServices() : null;
    updateLiveDataRegistration(8, ld8);
    Boolean hasServices = ld8 != null ? ld8.getValue() : null;
    androidx.lifecycle.LiveData<String> ld9 = vm != null ? vm.getWebsite() : null;
    updateLiveDataRegistration(9, ld9);
    String website = ld9 != null ? ld9.getValue() : null;
    androidx.lifecycle.LiveData<String> ld10 = vm != null ? vm.getPhone() : null;
    updateLiveDataRegistration(10, ld10);
    String phone = ld10 != null ? ld10.getValue() : null;
    androidx.lifecycle.LiveData<String> ld11 = vm != null ? vm.getEmail() : null;
    updateLiveDataRegistration(11, ld11);
    String email = ld11 != null ? ld11.getValue() : null;
    // Null values reach the adapter as null; no default text is substituted.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShortName, name);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndustry, industry);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowerCount, followers);
    // Only TRUE selects the following label; false or null shows the follow label. The string is
    // looked up through the root view's context.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFollow, getRoot().getContext().getString(Boolean.TRUE.equals(followed) ? R.string.company_following : R.string.company_follow));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, description);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWebsite, website);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phone);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, email);
    // Only the view and the logo value vary; the remaining arguments are the same on every pass.
    com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivLogo, logo, 0, 0f, 0, 0, null, null, null, null);
    // Filled on every pass even while hidden, because visibility comes from hasServices, a
    // separate LiveData, not from the list itself.
    this.flexboxService.populate((java.util.List) services);
    this.flexboxService.setVisibility(Boolean.TRUE.equals(hasServices) ? View.VISIBLE : View.GONE);
  }
}
