/*
 * Declares the profile editor's views as final fields, each taken from the slots the subclass
 * resolves, plus the included skills binding and a nullable model reference. The static inflate
 * and bind methods go through ViewDataBinding with the default binding component, so the object
 * they return is whatever the module's mapper builds for R.layout.activity_user_edit. setModel is
 * left to the subclass, which also wires every listener.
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
 * Typed handle to the views of R.layout.activity_user_edit (the profile editor) and to its view model. The subclass does the binding.
 */
public abstract class ActivityUserEditBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  /**
   * The layout's root view.
   */
  @NonNull
  public final android.widget.LinearLayout layoutUserEdit;

  @NonNull
  public final com.bralanix.widgets.draggablesquareview.DraggableSquareView dragSquare;

  /**
   * Raw root of the included skills block; includeFlow below wraps this same view.
   */
  @NonNull
  public final android.view.View includeFlowRoot;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  /**
   * Holds the nick name; its edits are written to the form under "nickName".
   */
  @NonNull
  public final android.widget.EditText userEditText;

  /**
   * Shows the gender text and opens the gender dialog when tapped.
   */
  @NonNull
  public final android.widget.TextView tvGender;

  @NonNull
  public final android.widget.EditText etTitle;

  @NonNull
  public final android.widget.EditText etIntro;

  /**
   * tvCompany, tvFrom, tvEmail and tvMobile are filled from the form and write nothing back.
   */
  @NonNull
  public final android.widget.TextView tvCompany;

  @NonNull
  public final android.widget.TextView tvFrom;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvMobile;

  /**
   * The four social fields edit the shared ContactModel stored under "contact" in the form.
   */
  @NonNull
  public final android.widget.EditText etFacebook;

  @NonNull
  public final android.widget.EditText etTwitter;

  @NonNull
  public final android.widget.EditText etWechat;

  @NonNull
  public final android.widget.EditText etLinkedin;

  @NonNull
  public final com.bralanix.widgets.switchbutton.SwitchButton switchHideContact;

  /**
   * Null until setModel runs; every listener and every binding pass checks it.
   */
  @Nullable
  protected com.app.user.viewmodel.UserEditViewModel mModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers; the subclass passes
   * 4.
   */
  protected ActivityUserEditBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.LinearLayout layoutUserEdit, com.bralanix.widgets.draggablesquareview.DraggableSquareView dragSquare, android.view.View includeFlowRoot, android.widget.ImageView ivAvatar, android.widget.EditText userEditText, android.widget.TextView tvGender, android.widget.EditText etTitle, android.widget.EditText etIntro, android.widget.TextView tvCompany, android.widget.TextView tvFrom, android.widget.TextView tvEmail, android.widget.TextView tvMobile, android.widget.EditText etFacebook, android.widget.EditText etTwitter, android.widget.EditText etWechat, android.widget.EditText etLinkedin, com.bralanix.widgets.switchbutton.SwitchButton switchHideContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.layoutUserEdit = layoutUserEdit;
    this.dragSquare = dragSquare;
    this.includeFlowRoot = includeFlowRoot;
    this.ivAvatar = ivAvatar;
    this.userEditText = userEditText;
    this.tvGender = tvGender;
    this.etTitle = etTitle;
    this.etIntro = etIntro;
    this.tvCompany = tvCompany;
    this.tvFrom = tvFrom;
    this.tvEmail = tvEmail;
    this.tvMobile = tvMobile;
    this.etFacebook = etFacebook;
    this.etTwitter = etTwitter;
    this.etWechat = etWechat;
    this.etLinkedin = etLinkedin;
    this.switchHideContact = switchHideContact;
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as they do for LayoutInflater; the default component comes from
    // DataBindingUtil.
    return ViewDataBinding.<ActivityUserEditBinding>inflateInternal(inflater, R.layout.activity_user_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserEditBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityUserEditBinding>inflateInternal(inflater, R.layout.activity_user_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserEditBinding bind(@NonNull View view) {
    // Goes through the mapper, which throws when the root tag is not "layout/activity_user_edit_0"
    // instead of binding.
    return (ActivityUserEditBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_edit);
  }

  @Nullable
  public com.app.user.viewmodel.UserEditViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setModel(@Nullable com.app.user.viewmodel.UserEditViewModel model);

  /** The skills block (R.layout.user_include_skill), bound by the subclass. */
  public UserIncludeSkillBinding includeFlow;

}
