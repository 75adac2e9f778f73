/*
 * Holds typed references to the activation layout's controls and the model variable. These are two
 * agreement icons with their texts, the face check view, the confirm button and the nested
 * door-card binding. The static inflate and bind methods resolve the concrete binding through
 * ViewDataBinding with the default component. Subclasses fill every field once, through the
 * protected constructor.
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
 * Typed handle to the views of R.layout.activity_keycard_activaion and to its variable. The subclass does the binding.
 */
public abstract class ActivityKeycardActivaionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView agreePolicy;

  @NonNull
  public final android.widget.TextView tvAgree;

  /**
   * Typed only as View, so callers must cast it before using anything beyond View methods.
   */
  @NonNull
  public final android.view.View faceCheck;

  @NonNull
  public final android.widget.ImageView agreeFacePolicy;

  @NonNull
  public final android.widget.TextView tvFaceAgree;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * A binding of its own for the included door-card layout, not a plain view; the views inside the
   * include are reached through its fields.
   */
  @NonNull
  public final KeycardIncludeDoorCardBinding doorCard;

  /**
   * Null until the subclass's setModel stores a model.
   */
  @Nullable
  protected com.bralanix.keycard.activation.KeyCardActivationViewModel mModel;

  /**
   * Arguments follow the order of the fields. Views of the same type, such as the two ImageViews
   * or the three TextViews, would swap without error if passed out of order.
   */
  protected ActivityKeycardActivaionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView agreePolicy, android.widget.TextView tvAgree, android.view.View faceCheck, android.widget.ImageView agreeFacePolicy, android.widget.TextView tvFaceAgree, android.widget.TextView tvConfirm, KeycardIncludeDoorCardBinding doorCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreePolicy = agreePolicy;
    this.tvAgree = tvAgree;
    this.faceCheck = faceCheck;
    this.agreeFacePolicy = agreeFacePolicy;
    this.tvFaceAgree = tvFaceAgree;
    this.tvConfirm = tvConfirm;
    this.doorCard = doorCard;
  }

  @NonNull
  public static ActivityKeycardActivaionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout params; pass true to add the inflated
    // view to it.
    return ViewDataBinding.<ActivityKeycardActivaionBinding>inflateInternal(inflater, R.layout.activity_keycard_activaion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeycardActivaionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityKeycardActivaionBinding>inflateInternal(inflater, R.layout.activity_keycard_activaion, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeycardActivaionBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_keycard_activaion layout; its layout tag
    // is checked against this id.
    return (ActivityKeycardActivaionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_keycard_activaion);
  }

  @Nullable
  public com.bralanix.keycard.activation.KeyCardActivationViewModel getModel() {
    return mModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.activation.KeyCardActivationViewModel model);

}
