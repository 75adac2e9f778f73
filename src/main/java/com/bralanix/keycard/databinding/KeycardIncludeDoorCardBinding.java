/*
 * An abstract base for the door card included in the activation screen. It exposes the face row
 * container, its title, its check image and the door-list text. Static factories inflate or wrap
 * R.layout.keycard_include_door_card with the default component. No variables are declared, so the
 * including screen sets the check state and text through these fields.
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
 * Typed handle to the views of R.layout.keycard_include_door_card. The subclass does the binding.
 */
public abstract class KeycardIncludeDoorCardBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so the layout's element at face_layout can be any view class without
   * breaking the cast in the subclass.
   */
  @NonNull
  public final android.view.View faceLayout;

  @NonNull
  public final android.widget.TextView tvFaceTitle;

  @NonNull
  public final android.widget.ImageView ivFaceCheck;

  @NonNull
  public final android.widget.TextView tvFaceDoorList;

  /**
   * The subclass passes the four views found by id, in slot order 1 to 4.
   */
  protected KeycardIncludeDoorCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View faceLayout, android.widget.TextView tvFaceTitle, android.widget.ImageView ivFaceCheck, android.widget.TextView tvFaceDoorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceLayout = faceLayout;
    this.tvFaceTitle = tvFaceTitle;
    this.ivFaceCheck = ivFaceCheck;
    this.tvFaceDoorList = tvFaceDoorList;
  }

  @NonNull
  public static KeycardIncludeDoorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the parent during inflation. The view is added to it only when attachToRoot is true.
    return ViewDataBinding.<KeycardIncludeDoorCardBinding>inflateInternal(inflater, R.layout.keycard_include_door_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeycardIncludeDoorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving placement to the caller.
    return ViewDataBinding.<KeycardIncludeDoorCardBinding>inflateInternal(inflater, R.layout.keycard_include_door_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeycardIncludeDoorCardBinding bind(@NonNull View view) {
    // Wraps an inflated instance of this layout, for example one already placed in a parent
    // layout.
    return (KeycardIncludeDoorCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.keycard_include_door_card);
  }

}
