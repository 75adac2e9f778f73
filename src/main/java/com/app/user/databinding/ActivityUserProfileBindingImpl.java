/*
 * Binds UserProfileViewModel to the profile layout by observing 27 LiveData values in slots 0 to
 * 26 and sending clicks from nine views back to the model. setModel, invalidateAll and any change
 * to an observed value set mDirtyFlags and request a rebind. Each executeBindings pass reads every
 * value from the current model and re-registers its observer. It then writes all texts, icons,
 * flow lists, images and visibilities in one go, so a single changed value redraws the whole
 * screen.
 */
package com.app.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.user.BR;
import com.app.user.R;

/**
 * Binds a member's profile to UserProfileViewModel: names, counts, follow state, status, contacts, skills and company; the clicks go to the view model.
 */
public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding {

  /**
   * Maps each of the 28 view ids to its slot in the mapBindings array; slot 0 is the root, and
   * slots 1 to 28 must follow the order in which the base constructor takes its arguments.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_edit, 2);
    sViewsWithIds.put(R.id.tv_more, 3);
    sViewsWithIds.put(R.id.iv_photo, 4);
    sViewsWithIds.put(R.id.tv_nick_name, 5);
    sViewsWithIds.put(R.id.iv_gender, 6);
    sViewsWithIds.put(R.id.tv_subtitle, 7);
    sViewsWithIds.put(R.id.tv_address, 8);
    sViewsWithIds.put(R.id.tv_terminated, 9);
    sViewsWithIds.put(R.id.ll_status, 10);
    sViewsWithIds.put(R.id.iv_status, 11);
    sViewsWithIds.put(R.id.tv_status, 12);
    sViewsWithIds.put(R.id.tv_following_count, 13);
    sViewsWithIds.put(R.id.tv_follower_count, 14);
    sViewsWithIds.put(R.id.btn_follow, 15);
    sViewsWithIds.put(R.id.ll_basic_info, 16);
    sViewsWithIds.put(R.id.tv_intro, 17);
    sViewsWithIds.put(R.id.flexbox_contact, 18);
    sViewsWithIds.put(R.id.ll_contact, 19);
    sViewsWithIds.put(R.id.tv_mobile, 20);
    sViewsWithIds.put(R.id.tv_email, 21);
    sViewsWithIds.put(R.id.tv_contact_hint, 22);
    sViewsWithIds.put(R.id.ll_skills, 23);
    sViewsWithIds.put(R.id.flexbox_skill, 24);
    sViewsWithIds.put(R.id.ll_company, 25);
    sViewsWithIds.put(R.id.iv_company_logo, 26);
    sViewsWithIds.put(R.id.tv_company_name, 27);
    sViewsWithIds.put(R.id.tv_company_members, 28);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityUserProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots: the root plus the 28 ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
  }

  private ActivityUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 27 matches the LiveData slots 0 to 26 registered in executeBindings;
    // adding an observed value means raising it.
    super(bindingComponent, root, 27, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.LinearLayout) bindings[10], (android.widget.ImageView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.LinearLayout) bindings[16], (android.widget.TextView) bindings[17], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[18], (android.widget.LinearLayout) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[22], (android.widget.LinearLayout) bindings[23], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[24], (android.widget.LinearLayout) bindings[25], (android.widget.ImageView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[28]);
    ((View) bindings[0]).setTag(null);
    // Tags the root so a later bind on the same view can find this binding.
    setRootTag(root);
    // Every listener reads mModel when clicked, not when attached, so setModel can swap models
    // without new listeners, and a click with no model is ignored.
    this.ivBack.setOnClickListener(v -> {
      if (mModel != null) mModel.getClickListener().onClick(v);
    });
    this.tvEdit.setOnClickListener(v -> {
      if (mModel != null) mModel.onEditClick(v);
    });
    this.tvMore.setOnClickListener(v -> {
      // onMoreClick is the one handler that takes no view.
      if (mModel != null) mModel.onMoreClick();
    });
    this.btnFollow.setOnClickListener(v -> {
      if (mModel != null) mModel.onFollowClick(v);
    });
    this.tvFollowingCount.setOnClickListener(v -> {
      // The following count goes to onFollowedClick and the follower count to onFollowerClick.
      if (mModel != null) mModel.onFollowedClick(v);
    });
    this.tvFollowerCount.setOnClickListener(v -> {
      if (mModel != null) mModel.onFollowerClick(v);
    });
    this.tvMobile.setOnClickListener(v -> {
      if (mModel != null) mModel.onMobileClick(v);
    });
    this.tvEmail.setOnClickListener(v -> {
      if (mModel != null) mModel.onEmailClick(v);
    });
    this.llCompany.setOnClickListener(v -> {
      if (mModel != null) mModel.onCompanyClick(v);
    });
    // Marks the new binding dirty so the first pass binds whatever model is set by then.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites any pending bits, since a full pass covers them.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction, because the flags start at -1, until executeBindings clears them.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.model is known; any other id returns false.
    if (BR.model == variableId) {
      setModel((com.app.user.viewmodel.UserProfileViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.user.viewmodel.UserProfileViewModel model) {
    // The field is set before the flag and the notification, so the rebind they trigger reads the
    // new model.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // Every slot sets the same bit, so which value changed does not matter: the whole screen is
      // rebound.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the reads, so a value that changes mid-pass makes the binding dirty again
      // and gets another pass.
      mDirtyFlags = 0;
    }
    // Read once into vm so every getter below is called on the same model.
    com.app.user.viewmodel.UserProfileViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getNickName() : null;
    // Each value follows the same three steps: get the LiveData, move slot N's observer to it,
    // then read its current value. With no model, every LiveData and every value is null and the
    // slot's observer is dropped.
    updateLiveDataRegistration(0, ld0);
    String nickName = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getSubtitle() : null;
    updateLiveDataRegistration(1, ld1);
    String subtitle = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld2 = vm != null ? vm.getAddressText() : null;
    updateLiveDataRegistration(2, ld2);
    android.text.SpannableStringBuilder address = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld3 = vm != null ? vm.getFollowingCountText() : null;
    updateLiveDataRegistration(3, ld3);
    android.text.SpannableStringBuilder followingText = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld4 = vm != null ? vm.getFollowerCountText() : null;
    updateLiveDataRegistration(4, ld4);
    android.text.SpannableStringBuilder followerText = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld5 = vm != null ? vm.getFollowing() : null;
    updateLiveDataRegistration(5, ld5);
    // following drives only the follow label below; the click itself goes to onFollowClick.
    Boolean following = ld5 != null ? ld5.getValue() : null;
    androidx.lifecycle.LiveData<String> ld6 = vm != null ? vm.getSelfIntroduction() : null;
    updateLiveDataRegistration(6, ld6);
    String intro = ld6 != null ? ld6.getValue() : null;
    androidx.lifecycle.LiveData<String> ld7 = vm != null ? vm.getMobile() : null;
    updateLiveDataRegistration(7, ld7);
    String mobile = ld7 != null ? ld7.getValue() : null;
    androidx.lifecycle.LiveData<String> ld8 = vm != null ? vm.getEmail() : null;
    updateLiveDataRegistration(8, ld8);
    String email = ld8 != null ? ld8.getValue() : null;
    androidx.lifecycle.LiveData<String> ld9 = vm != null ? vm.getCompanyLogo() : null;
    updateLiveDataRegistration(9, ld9);
    String companyLogo = ld9 != null ? ld9.getValue() : null;
    androidx.lifecycle.LiveData<String> ld10 = vm != null ? vm.getCompanyShortName() : null;
    updateLiveDataRegistration(10, ld10);
    String companyName = ld10 != null ? ld10.getValue() : null;
    androidx.lifecycle.LiveData<String> ld11 = vm != null ? vm.getCompanyMemberCount() : null;
    updateLiveDataRegistration(11, ld11);
    String companyMembers = ld11 != null ? ld11.getValue() : null;
    androidx.lifecycle.LiveData<String> ld12 = vm != null ? vm.getStatusText() : null;
    updateLiveDataRegistration(12, ld12);
    String statusText = ld12 != null ? ld12.getValue() : null;
    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ld13 = vm != null ? vm.getStatusIcon() : null;
    updateLiveDataRegistration(13, ld13);
    android.graphics.drawable.Drawable statusIcon = ld13 != null ? ld13.getValue() : null;
    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ld14 = vm != null ? vm.getGenderIcon() : null;
    updateLiveDataRegistration(14, ld14);
    android.graphics.drawable.Drawable genderIcon = ld14 != null ? ld14.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.app.user.model.FlowModel>> ld15 = vm != null ? vm.getContactFlows() : null;
    updateLiveDataRegistration(15, ld15);
    // contacts and skills are lists of FlowModel handed to the two flexbox views.
    java.util.List<com.app.user.model.FlowModel> contacts = ld15 != null ? ld15.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.app.user.model.FlowModel>> ld16 = vm != null ? vm.getSkillFlows() : null;
    updateLiveDataRegistration(16, ld16);
    java.util.List<com.app.user.model.FlowModel> skills = ld16 != null ? ld16.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld17 = vm != null ? vm.getHasSkills() : null;
    updateLiveDataRegistration(17, ld17);
    Boolean hasSkills = ld17 != null ? ld17.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld18 = vm != null ? vm.getHideContact() : null;
    updateLiveDataRegistration(18, ld18);
    Boolean contactVisible = ld18 != null ? ld18.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld19 = vm != null ? vm.getHasContacts() : null;
    updateLiveDataRegistration(19, ld19);
    Boolean hasContacts = ld19 != null ? ld19.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld20 = vm != null ? vm.getCompanyVisible() : null;
    updateLiveDataRegistration(20, ld20);
    Boolean companyVisible = ld20 != null ? ld20.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld21 = vm != null ? vm.getHasBasicInfo() : null;
    updateLiveDataRegistration(21, ld21);
    Boolean hasBasicInfo = ld21 != null ? ld21.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld22 = vm != null ? vm.getNotSelf() : null;
    updateLiveDataRegistration(22, ld22);
    Boolean notSelf = ld22 != null ? ld22.getValue() : null;
    // isSelf and notSelf are separate LiveData values, so tvEdit and the follow and more views are
    // driven independently.
    androidx.lifecycle.LiveData<Boolean> ld23 = vm != null ? vm.isSelf() : null;
    updateLiveDataRegistration(23, ld23);
    Boolean isSelf = ld23 != null ? ld23.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld24 = vm != null ? vm.getTerminated() : null;
    updateLiveDataRegistration(24, ld24);
    Boolean terminated = ld24 != null ? ld24.getValue() : null;
    androidx.lifecycle.LiveData<String> ld25 = vm != null ? vm.getContactHint() : null;
    updateLiveDataRegistration(25, ld25);
    String contactHint = ld25 != null ? ld25.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<String>> ld26 = vm != null ? vm.getPictures() : null;
    updateLiveDataRegistration(26, ld26);
    // pictures is a list of strings; only its first entry is used, for ivPhoto.
    java.util.List<String> pictures = ld26 != null ? ld26.getValue() : null;
    // The root's context resolves the follow label strings.
    android.content.Context context = getRoot().getContext();
    // A null text from any unset LiveData clears the view's text rather than keeping the old one.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, nickName);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
    // address and the two count texts are SpannableStringBuilder values, so any styling in them
    // reaches the views.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, address);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowingCount, followingText);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowerCount, followerText);
    // Only an exact TRUE gives the following label; false, or a null value before the LiveData has
    // one, gives the follow label.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFollow, context.getString(Boolean.TRUE.equals(following) ? R.string.user_profile_following : R.string.user_profile_follow));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, intro);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, mobile);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, email);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactHint, contactHint);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyName, companyName);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyMembers, companyMembers);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
    // A null icon clears the image, since setImageDrawable accepts null.
    this.ivStatus.setImageDrawable(statusIcon);
    this.ivGender.setImageDrawable(genderIcon);
    // The flow lists go through raw List casts, so populate receives them unchanged, null
    // included.
    this.flexboxContact.populate((java.util.List) contacts);
    this.flexboxSkill.populate((java.util.List) skills);
    // The logo string goes to bindImage with the same fixed extra arguments as the photo below.
    com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivCompanyLogo, companyLogo, 0, 0f, 0, 0, null, null, null, null);
    // Only the first picture is shown: for a list of three, entry 0; for an empty or null list,
    // null is passed.
    com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivPhoto, pictures != null && !pictures.isEmpty() ? pictures.get(0) : null, 0, 0f, 0, 0, null, null, null, null);
    // Shown only for a non-empty status text: null or an empty string gives GONE, while a single
    // space still counts as text.
    this.llStatus.setVisibility(statusText != null && !statusText.isEmpty() ? View.VISIBLE : View.GONE);
    // Boolean.TRUE.equals treats null as false, so every flag-driven view below stays GONE until
    // its LiveData holds true.
    this.btnFollow.setVisibility(Boolean.TRUE.equals(notSelf) ? View.VISIBLE : View.GONE);
    this.tvMore.setVisibility(Boolean.TRUE.equals(notSelf) ? View.VISIBLE : View.GONE);
    this.tvEdit.setVisibility(Boolean.TRUE.equals(isSelf) ? View.VISIBLE : View.GONE);
    this.tvTerminated.setVisibility(Boolean.TRUE.equals(terminated) ? View.VISIBLE : View.GONE);
    this.llBasicInfo.setVisibility(Boolean.TRUE.equals(hasBasicInfo) ? View.VISIBLE : View.GONE);
    // The contact flexbox has its own hasContacts flag, separate from the one for llContact below.
    this.flexboxContact.setVisibility(Boolean.TRUE.equals(hasContacts) ? View.VISIBLE : View.GONE);
    this.llContact.setVisibility(Boolean.TRUE.equals(contactVisible) ? View.VISIBLE : View.GONE);
    this.llSkills.setVisibility(Boolean.TRUE.equals(hasSkills) ? View.VISIBLE : View.GONE);
    // The company row is hidden unless companyVisible is true, and while hidden its click listener
    // cannot be reached.
    this.llCompany.setVisibility(Boolean.TRUE.equals(companyVisible) ? View.VISIBLE : View.GONE);
  }
}
