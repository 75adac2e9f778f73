/*
 * Declares the welcome face layout's description, two agreement icons with their texts and confirm
 * button, plus the model variable. It has static inflate and bind factories that go through
 * ViewDataBinding with the default component. A subclass fills the fields through the protected
 * constructor and implements setModel.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.activity_welcome_face and to its variable. The subclass does the binding.
 */
public abstract class ActivityWelcomeFaceBinding extends ViewDataBinding {
  /**
   * Described by the text view at the top of the list of fields.
   */
  @NonNull
  public final android.widget.TextView tvDesc;

  /**
   * agreePolicy pairs with tvAgree, and agreeFacePolicy with tvFaceAgree.
   */
  @NonNull
  public final android.widget.ImageView agreePolicy;

  @NonNull
  public final android.widget.TextView tvAgree;

  @NonNull
  public final android.widget.ImageView agreeFacePolicy;

  @NonNull
  public final android.widget.TextView tvFaceAgree;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Null until a subclass's setModel stores a model.
   */
  @Nullable
  protected com.bralanix.keycard.welcomeface.WelcomeFaceViewModel mModel;

  /**
   * Arguments follow the order of the fields. The two ImageViews or any of the four TextViews
   * would swap without error if passed out of order.
   */
  protected ActivityWelcomeFaceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDesc, android.widget.ImageView agreePolicy, android.widget.TextView tvAgree, android.widget.ImageView agreeFacePolicy, android.widget.TextView tvFaceAgree, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.agreePolicy = agreePolicy;
    this.tvAgree = tvAgree;
    this.agreeFacePolicy = agreeFacePolicy;
    this.tvFaceAgree = tvFaceAgree;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivityWelcomeFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout params.
    return ViewDataBinding.<ActivityWelcomeFaceBinding>inflateInternal(inflater, R.layout.activity_welcome_face, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return ViewDataBinding.<ActivityWelcomeFaceBinding>inflateInternal(inflater, R.layout.activity_welcome_face, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeFaceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_welcome_face layout; its layout tag is
    // checked against this id.
    return (ActivityWelcomeFaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_welcome_face);
  }

  @Nullable
  public com.bralanix.keycard.welcomeface.WelcomeFaceViewModel getModel() {
    return mModel;
  }

  /**
   * The implementation is expected to store the model in mModel and schedule a rebind.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.welcomeface.WelcomeFaceViewModel model);

}
