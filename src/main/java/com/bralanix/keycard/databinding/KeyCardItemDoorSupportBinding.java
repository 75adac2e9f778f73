/*
 * An abstract base for one unlock-method row, with ten views. They are the card icon, the name and
 * status texts, the face switch, the activate button, the door description, and a layout that
 * holds the door-list text and its arrow image. The last is the door-problem text. Static
 * factories inflate or wrap R.layout.key_card_item_door_support. No variables are declared, so the
 * list adapter or screen code sets each view through these fields. The subclass supplies the id
 * lookup, so the fields are filled once and never reassigned.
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
 * Typed handle to the views of R.layout.key_card_item_door_support. The subclass does the binding.
 */
public abstract class KeyCardItemDoorSupportBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCard;

  @NonNull
  public final android.widget.TextView tvCardName;

  @NonNull
  public final android.widget.TextView tvCardStatus;

  /**
   * Its type is the module's OpenFaceSwitchView rather than a platform switch, so the cast in the
   * subclass must match the layout.
   */
  @NonNull
  public final com.bralanix.keycard.widget.OpenFaceSwitchView switchChoose;

  @NonNull
  public final android.widget.TextView btnToActive;

  @NonNull
  public final android.widget.TextView tvDoorDesc;

  /**
   * Typed as a LinearLayout, a container for tvOpenDoorList and ivDoorListMore in the layout.
   */
  @NonNull
  public final android.widget.LinearLayout doorMoreLayout;

  @NonNull
  public final android.widget.TextView tvOpenDoorList;

  @NonNull
  public final android.widget.ImageView ivDoorListMore;

  @NonNull
  public final android.widget.TextView tvDoorProblem;

  /**
   * The ten views arrive in the subclass's slot order, 1 to 10. A reordered parameter list here
   * would need the same change in the subclass's constructor call.
   */
  protected KeyCardItemDoorSupportBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCard, android.widget.TextView tvCardName, android.widget.TextView tvCardStatus, com.bralanix.keycard.widget.OpenFaceSwitchView switchChoose, android.widget.TextView btnToActive, android.widget.TextView tvDoorDesc, android.widget.LinearLayout doorMoreLayout, android.widget.TextView tvOpenDoorList, android.widget.ImageView ivDoorListMore, android.widget.TextView tvDoorProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCard = ivCard;
    this.tvCardName = tvCardName;
    this.tvCardStatus = tvCardStatus;
    this.switchChoose = switchChoose;
    this.btnToActive = btnToActive;
    this.tvDoorDesc = tvDoorDesc;
    this.doorMoreLayout = doorMoreLayout;
    this.tvOpenDoorList = tvOpenDoorList;
    this.ivDoorListMore = ivDoorListMore;
    this.tvDoorProblem = tvDoorProblem;
  }

  @NonNull
  public static KeyCardItemDoorSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the row under root. Adapters usually pass their parent here with attachToRoot
    // false, so the row takes its layout parameters from that parent without being added to it.
    return ViewDataBinding.<KeyCardItemDoorSupportBinding>inflateInternal(inflater, R.layout.key_card_item_door_support, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardItemDoorSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Any layout parameters on the row's root element are then not
    // applied.
    return ViewDataBinding.<KeyCardItemDoorSupportBinding>inflateInternal(inflater, R.layout.key_card_item_door_support, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardItemDoorSupportBinding bind(@NonNull View view) {
    // Binds a row view that was already inflated from this layout.
    return (KeyCardItemDoorSupportBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.key_card_item_door_support);
  }

}
