/*
 * Abstract binding for the user_include_skill block that exposes the flexbox holding skill chips
 * and the add-skill text view. Its static methods inflate or bind the layout through the default
 * binding component. It declares no variables, so any content and click handling these views get
 * must be set from outside the binding.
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
 * Typed handle to the views of R.layout.user_include_skill: the skill chips and the add-skills link of the profile editor.
 */
public abstract class UserIncludeSkillBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxSkill;

  @NonNull
  public final android.widget.TextView tvAddSkill;

  /**
   * Both views come from slots 1 and 2 of the subclass's bindings array. The root in slot 0 is
   * reached through getRoot, not through a field.
   */
  protected UserIncludeSkillBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxSkill, android.widget.TextView tvAddSkill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxSkill = flexboxSkill;
    this.tvAddSkill = tvAddSkill;
  }

  @NonNull
  public static UserIncludeSkillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UserIncludeSkillBinding>inflateInternal(inflater, R.layout.user_include_skill, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserIncludeSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UserIncludeSkillBinding>inflateInternal(inflater, R.layout.user_include_skill, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserIncludeSkillBinding bind(@NonNull View view) {
    return (UserIncludeSkillBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_include_skill);
  }

}
