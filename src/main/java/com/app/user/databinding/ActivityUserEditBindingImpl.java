/*
 * Builds the editor binding from the root view in one pass. It resolves views by id into numbered
 * slots, binds the included skills block and sets fixed toolbar texts. It also installs click,
 * switch and text listeners that read mModel when they fire. Bits in mDirtyFlags record pending
 * work. setModel, or a change in any of the four observed LiveData (form map, save flag, skill
 * list, avatar), sets a bit and requests a rebind. executeBindings then clears the bits,
 * re-registers those LiveData and copies their values into the views. Edits flow the other way,
 * written straight into the form map.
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
 * Binds the profile editor to UserEditViewModel: the form map fills the fields and every edit writes back into it; the toolbar saves and goes back through the view model.
 */
public class ActivityUserEditBindingImpl extends ActivityUserEditBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root,
   * which has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.drag_square, 3);
    sViewsWithIds.put(R.id.include_flow, 4);
    sViewsWithIds.put(R.id.iv_avatar, 5);
    sViewsWithIds.put(R.id.user_edit_text, 6);
    sViewsWithIds.put(R.id.tv_gender, 7);
    sViewsWithIds.put(R.id.et_title, 8);
    sViewsWithIds.put(R.id.et_intro, 9);
    sViewsWithIds.put(R.id.tv_company, 10);
    sViewsWithIds.put(R.id.tv_from, 11);
    sViewsWithIds.put(R.id.tv_email, 12);
    sViewsWithIds.put(R.id.tv_mobile, 13);
    sViewsWithIds.put(R.id.et_facebook, 14);
    sViewsWithIds.put(R.id.et_twitter, 15);
    sViewsWithIds.put(R.id.et_wechat, 16);
    sViewsWithIds.put(R.id.et_linkedin, 17);
    sViewsWithIds.put(R.id.switch_hide_contact, 18);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityUserEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots cover the root plus the highest slot number used above, 18.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private ActivityUserEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData slots that executeBindings registers. The casts follow the slot
    // numbers: slot 1 is the toolbar and slot 0 the root layout.
    super(bindingComponent, root, 4, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.LinearLayout) bindings[0], (com.bralanix.widgets.draggablesquareview.DraggableSquareView) bindings[3], (android.view.View) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.EditText) bindings[6], (android.widget.TextView) bindings[7], (android.widget.EditText) bindings[8], (android.widget.EditText) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.EditText) bindings[14], (android.widget.EditText) bindings[15], (android.widget.EditText) bindings[16], (android.widget.EditText) bindings[17], (com.bralanix.widgets.switchbutton.SwitchButton) bindings[18]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so it can be looked up from that view later.
    setRootTag(root);
    // Binds the included skills block from slot 4, the same view kept as includeFlowRoot.
    this.includeFlow = UserIncludeSkillBinding.bind((View) bindings[4]);
    // Set once here; rebinding never changes these texts.
    this.toolBar.setCenterText(root.getContext().getString(R.string.user_edit_page_title));
    this.toolBar.setRightText(root.getContext().getString(R.string.user_edit_save));
    // listeners read the variable when they fire
    this.toolBar.setLeftOnClickListener(v -> {
      // Before setModel a tap is ignored; afterwards it uses whatever model is current at that
      // moment.
      if (mModel != null) mModel.getBackClick().onClick(v);
    });
    this.toolBar.setRightOnClickListener(v -> {
      if (mModel != null) mModel.getSaveClick().onClick(v);
    });
    this.tvGender.setOnClickListener(v -> {
      if (mModel != null) mModel.showGenderDialog(v);
    });
    this.tvEmail.setOnClickListener(v -> {
      if (mModel != null) mModel.openEditPage(v);
    });
    this.includeFlow.tvAddSkill.setOnClickListener(v -> {
      if (mModel != null) mModel.openSkillEditor(v);
    });
    // The cast picks the widget's own listener type for the lambda.
    this.switchHideContact.setOnCheckedChangeListener((com.bralanix.widgets.switchbutton.SwitchButton.OnCheckedChangeListener) (view, checked) -> {
      if (mModel != null) mModel.onHideContactChanged(view, checked);
    });
    // Writes the nick name straight into the map held by formData without setting the LiveData, so
    // observers are not told and no rebind follows. The view model also hears of the change.
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userEditText, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form != null) form.put("nickName", this.userEditText.getText().toString());
      if (vm != null) vm.onNickNameChanged(this.userEditText.getText());
    });
    // The title and intro fields follow the same pattern, under "subTitle" and "selfIntroduction".
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form != null) form.put("subTitle", this.etTitle.getText().toString());
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIntro, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form != null) form.put("selfIntroduction", this.etIntro.getText().toString());
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFacebook, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form == null) return;
      // Example: typing "x" into the Facebook field when the form has no "contact" entry stores a
      // new ContactModel with only facebook set to "x". The other three watchers then find and
      // update that same object.
      com.app.user.viewmodel.ContactModel contact = (com.app.user.viewmodel.ContactModel) form.get("contact");
      if (contact == null) {
        contact = new com.app.user.viewmodel.ContactModel(null, null, null, null);
        form.put("contact", contact);
      }
      contact.setFacebook(this.etFacebook.getText().toString());
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTwitter, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form == null) return;
      com.app.user.viewmodel.ContactModel contact = (com.app.user.viewmodel.ContactModel) form.get("contact");
      if (contact == null) {
        contact = new com.app.user.viewmodel.ContactModel(null, null, null, null);
        form.put("contact", contact);
      }
      contact.setTwitter(this.etTwitter.getText().toString());
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWechat, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form == null) return;
      com.app.user.viewmodel.ContactModel contact = (com.app.user.viewmodel.ContactModel) form.get("contact");
      if (contact == null) {
        contact = new com.app.user.viewmodel.ContactModel(null, null, null, null);
        form.put("contact", contact);
      }
      contact.setWechat(this.etWechat.getText().toString());
    });
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLinkedin, null, null, null, () -> {
      com.app.user.viewmodel.UserEditViewModel vm = mModel;
      java.util.HashMap<String, Object> form = vm != null ? vm.getFormData().getValue() : null;
      if (form == null) return;
      com.app.user.viewmodel.ContactModel contact = (com.app.user.viewmodel.ContactModel) form.get("contact");
      if (contact == null) {
        contact = new com.app.user.viewmodel.ContactModel(null, null, null, null);
        form.put("contact", contact);
      }
      contact.setLinkedin(this.etLinkedin.getText().toString());
    });
    // Sets the full-invalidate bit and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, replacing any earlier bits.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the model variable is accepted; any other id returns false, so the caller knows it was
    // not set here.
    if (BR.model == variableId) {
      setModel((com.app.user.viewmodel.UserEditViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.user.viewmodel.UserEditViewModel model) {
    this.mModel = model;
    synchronized (this) {
      // Marks the model change so the next pass reads the new view model.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding's model property are told before the rebind.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true reports the change as handled, which makes the base class request a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the values are read, so a change that arrives during this pass sets a bit
      // again and is bound in a later pass.
      mDirtyFlags = 0;
    }
    com.app.user.viewmodel.UserEditViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.util.HashMap<String, Object>> ld0 = vm != null ? vm.getFormData() : null;
    // Moves the slot 0 observer to the current model's formData. A null value drops the observer,
    // so a replaced model's LiveData no longer triggers rebinding.
    updateLiveDataRegistration(0, ld0);
    java.util.HashMap<String, Object> form = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<Boolean> ld1 = vm != null ? vm.getSaveEnabled() : null;
    updateLiveDataRegistration(1, ld1);
    Boolean saveEnabled = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.app.user.model.FlowModel>> ld2 = vm != null ? vm.getSkillFlows() : null;
    updateLiveDataRegistration(2, ld2);
    java.util.List<com.app.user.model.FlowModel> skills = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ld3 = vm != null ? vm.getAvatarDrawable() : null;
    updateLiveDataRegistration(3, ld3);
    android.graphics.drawable.Drawable avatar = ld3 != null ? ld3.getValue() : null;
    // Without a form, the text fields and the switch keep what they already show.
    if (form != null) {
      // When the text differs, the watchers above fire and put the same value back into the map;
      // TextViewBindingAdapter.setText skips text that is unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userEditText, (String) form.get("nickName"));
      Object gender = form.get("gender");
      android.content.Context context = getRoot().getContext();
      // Only "M" and "F" pick a string; null or any other value shows an empty text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGender, "M".equals(gender) ? context.getString(R.string.G) : "F".equals(gender) ? context.getString(R.string.C) : "");
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, (String) form.get("subTitle"));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIntro, (String) form.get("selfIntroduction"));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, (String) form.get("company"));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFrom, (String) form.get("from"));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, (String) form.get("email"));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, (String) form.get("mobile"));
      com.app.user.viewmodel.ContactModel contact = (com.app.user.viewmodel.ContactModel) form.get("contact");
      // A missing contact leaves the four social fields as they were.
      if (contact != null) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFacebook, contact.getFacebook());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTwitter, contact.getTwitter());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWechat, contact.getWechat());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLinkedin, contact.getLinkedin());
      }
      // An absent, null or false value leaves the switch unchecked.
      this.switchHideContact.setChecked(Boolean.TRUE.equals(form.get("hideContact")));
    }
    // A null flag, as before a model is set, counts as disabled.
    boolean enabled = Boolean.TRUE.equals(saveEnabled);
    this.toolBar.setRightClickable(enabled);
    this.toolBar.setRightTextColor(enabled);
    // skills is null when there is no model or no list yet.
    this.includeFlow.flexboxSkill.populate((java.util.List) skills);
    // A null avatar keeps the image already shown.
    if (avatar != null) this.ivAvatar.setImageDrawable(avatar);
  }
}
