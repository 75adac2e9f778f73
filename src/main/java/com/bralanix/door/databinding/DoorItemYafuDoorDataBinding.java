/*
 * Holds the five views of one door card: its layout, a CircleProgressView ring, a Lottie
 * animation, an animation view and the name text. As with the other bindings, the static methods
 * hand the layout id and the default component to ViewDataBinding, and the subclass fills the
 * final fields through the protected constructor.
 */
package com.bralanix.door.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.R;

/**
 * Typed handle to the views of R.layout.door_item_yafu_door_data. The subclass does the binding.
 */
public abstract class DoorItemYafuDoorDataBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View doorLayout;

  @NonNull
  public final com.bralanix.door.widget.CircleProgressView progressBar;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView doorLottieAnimation;

  @NonNull
  public final android.view.View vAnim;

  @NonNull
  public final android.widget.TextView tvDoorName;

  /**
   * The progressBar field is typed as CircleProgressView, so code can call setCurrentAngle and the
   * colour setters without casting.
   */
  protected DoorItemYafuDoorDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View doorLayout, com.bralanix.door.widget.CircleProgressView progressBar, com.airbnb.lottie.LottieAnimationView doorLottieAnimation, android.view.View vAnim, android.widget.TextView tvDoorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doorLayout = doorLayout;
    this.progressBar = progressBar;
    this.doorLottieAnimation = doorLottieAnimation;
    this.vAnim = vAnim;
    this.tvDoorName = tvDoorName;
  }

  @NonNull
  public static DoorItemYafuDoorDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A list adapter would pass the parent with attachToRoot false, so the item gets the parent's
    // layout params but is left for the list to attach.
    return ViewDataBinding.<DoorItemYafuDoorDataBinding>inflateInternal(inflater, R.layout.door_item_yafu_door_data, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorItemYafuDoorDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the root comes back detached.
    return ViewDataBinding.<DoorItemYafuDoorDataBinding>inflateInternal(inflater, R.layout.door_item_yafu_door_data, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorItemYafuDoorDataBinding bind(@NonNull View view) {
    // Wraps a card view already inflated from this layout.
    return (DoorItemYafuDoorDataBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.door_item_yafu_door_data);
  }

}
