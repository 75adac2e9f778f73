/*
 * Gives typed access to the 28 views of the profile layout, from the header and follow counts to
 * the contact, skill and company sections, and holds the UserProfileViewModel that drives them.
 * The static inflate and bind methods go through ViewDataBinding with the default component. The
 * concrete subclass passes all views to the constructor in one fixed order and stores the model
 * through setModel.
 */
package com.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.user.R;

/**
 * Typed handle to the views of R.layout.activity_user_profile (a member's profile) and to its view model. The subclass does the binding.
 */
public abstract class ActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Shown only when the model's isSelf value is true; a click goes to onEditClick.
   */
  @NonNull
  public final android.widget.TextView tvEdit;

  /**
   * Shares the notSelf visibility rule with btnFollow; its click calls onMoreClick without the
   * view.
   */
  @NonNull
  public final android.widget.TextView tvMore;

  /**
   * Shows the first entry of the model's pictures list, or nothing if that list is empty or unset.
   */
  @NonNull
  public final android.widget.ImageView ivPhoto;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.ImageView ivGender;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvAddress;

  /**
   * Visible only when the terminated value is true.
   */
  @NonNull
  public final android.widget.TextView tvTerminated;

  /**
   * Hidden whenever the status text is null or empty.
   */
  @NonNull
  public final android.widget.LinearLayout llStatus;

  @NonNull
  public final android.widget.ImageView ivStatus;

  @NonNull
  public final android.widget.TextView tvStatus;

  /**
   * Shows the following count text; a click goes to onFollowedClick.
   */
  @NonNull
  public final android.widget.TextView tvFollowingCount;

  @NonNull
  public final android.widget.TextView tvFollowerCount;

  /**
   * A TextView acting as the follow button: its label switches between the following and follow
   * strings, and it is shown only when notSelf is true.
   */
  @NonNull
  public final android.widget.TextView btnFollow;

  @NonNull
  public final android.widget.LinearLayout llBasicInfo;

  @NonNull
  public final android.widget.TextView tvIntro;

  /**
   * Filled from the contact flow list and shown by its own hasContacts flag, apart from llContact.
   */
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxContact;

  @NonNull
  public final android.widget.LinearLayout llContact;

  @NonNull
  public final android.widget.TextView tvMobile;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvContactHint;

  @NonNull
  public final android.widget.LinearLayout llSkills;

  /**
   * Filled from the skill flow list; llSkills decides whether the section is seen.
   */
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxSkill;

  /**
   * Whole company row; shown by companyVisible and clickable through onCompanyClick.
   */
  @NonNull
  public final android.widget.LinearLayout llCompany;

  @NonNull
  public final android.widget.ImageView ivCompanyLogo;

  @NonNull
  public final android.widget.TextView tvCompanyName;

  @NonNull
  public final android.widget.TextView tvCompanyMembers;

  /**
   * Null until setModel; each click listener checks it, so clicks before then do nothing.
   */
  @Nullable
  protected com.app.user.viewmodel.UserProfileViewModel mModel;

  /**
   * Argument order must match the slot order of the subclass's id map, since the subclass passes
   * bindings[1] to bindings[28] in that order.
   */
  protected ActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvEdit, android.widget.TextView tvMore, android.widget.ImageView ivPhoto, android.widget.TextView tvNickName, android.widget.ImageView ivGender, android.widget.TextView tvSubtitle, android.widget.TextView tvAddress, android.widget.TextView tvTerminated, android.widget.LinearLayout llStatus, android.widget.ImageView ivStatus, android.widget.TextView tvStatus, android.widget.TextView tvFollowingCount, android.widget.TextView tvFollowerCount, android.widget.TextView btnFollow, android.widget.LinearLayout llBasicInfo, android.widget.TextView tvIntro, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxContact, android.widget.LinearLayout llContact, android.widget.TextView tvMobile, android.widget.TextView tvEmail, android.widget.TextView tvContactHint, android.widget.LinearLayout llSkills, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxSkill, android.widget.LinearLayout llCompany, android.widget.ImageView ivCompanyLogo, android.widget.TextView tvCompanyName, android.widget.TextView tvCompanyMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvEdit = tvEdit;
    this.tvMore = tvMore;
    this.ivPhoto = ivPhoto;
    this.tvNickName = tvNickName;
    this.ivGender = ivGender;
    this.tvSubtitle = tvSubtitle;
    this.tvAddress = tvAddress;
    this.tvTerminated = tvTerminated;
    this.llStatus = llStatus;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvFollowingCount = tvFollowingCount;
    this.tvFollowerCount = tvFollowerCount;
    this.btnFollow = btnFollow;
    this.llBasicInfo = llBasicInfo;
    this.tvIntro = tvIntro;
    this.flexboxContact = flexboxContact;
    this.llContact = llContact;
    this.tvMobile = tvMobile;
    this.tvEmail = tvEmail;
    this.tvContactHint = tvContactHint;
    this.llSkills = llSkills;
    this.flexboxSkill = flexboxSkill;
    this.llCompany = llCompany;
    this.ivCompanyLogo = ivCompanyLogo;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyMembers = tvCompanyMembers;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the root.
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View view) {
    return (ActivityUserProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_profile);
  }

  @Nullable
  public com.app.user.viewmodel.UserProfileViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and request a rebind.
   */
  public abstract void setModel(@Nullable com.app.user.viewmodel.UserProfileViewModel model);

}
