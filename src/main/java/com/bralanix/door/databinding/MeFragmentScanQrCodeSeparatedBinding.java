/*
 * Holds the eleven views of the door QR code card: the header image and logo, the close and
 * profile images, two text labels, the QR image, the refresh layout and its text, and the help
 * text. The static methods inflate or bind the layout through ViewDataBinding with the default
 * component. The protected constructor stores each view in a final field. getRoot narrows the root
 * to ConstraintLayout.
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
 * Typed handle to the views of R.layout.me_fragment_scan_qr_code_separated. The subclass does the binding.
 */
public abstract class MeFragmentScanQrCodeSeparatedBinding extends ViewDataBinding {
  /**
   * Found by the id ct_root, so this is a separate view from getRoot(), which is taken from slot
   * 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout ctRoot;

  @NonNull
  public final android.widget.ImageView ivHeaderBg;

  @NonNull
  public final android.widget.ImageView qrCodeImgLogo;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivProfileImage;

  @NonNull
  public final android.widget.TextView qrCodeTvName;

  @NonNull
  public final android.widget.TextView qrCodeTvWe;

  @NonNull
  public final android.widget.ImageView ivQrCode;

  @NonNull
  public final android.widget.LinearLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tvRefreshQrCode;

  @NonNull
  public final android.widget.TextView tvDoorHelp;

  /**
   * The parameter order matches slots 1 to 11 in the subclass. Adding a view means changing this
   * signature, the subclass's casts and its id map together.
   */
  protected MeFragmentScanQrCodeSeparatedBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout ctRoot, android.widget.ImageView ivHeaderBg, android.widget.ImageView qrCodeImgLogo, android.widget.ImageView ivClose, android.widget.ImageView ivProfileImage, android.widget.TextView qrCodeTvName, android.widget.TextView qrCodeTvWe, android.widget.ImageView ivQrCode, android.widget.LinearLayout refreshLayout, android.widget.TextView tvRefreshQrCode, android.widget.TextView tvDoorHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctRoot = ctRoot;
    this.ivHeaderBg = ivHeaderBg;
    this.qrCodeImgLogo = qrCodeImgLogo;
    this.ivClose = ivClose;
    this.ivProfileImage = ivProfileImage;
    this.qrCodeTvName = qrCodeTvName;
    this.qrCodeTvWe = qrCodeTvWe;
    this.ivQrCode = ivQrCode;
    this.refreshLayout = refreshLayout;
    this.tvRefreshQrCode = tvRefreshQrCode;
    this.tvDoorHelp = tvDoorHelp;
  }

  @NonNull
  public static MeFragmentScanQrCodeSeparatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the root keeps the parent's layout params but is not
    // added to it.
    return ViewDataBinding.<MeFragmentScanQrCodeSeparatedBinding>inflateInternal(inflater, R.layout.me_fragment_scan_qr_code_separated, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeFragmentScanQrCodeSeparatedBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attach flag give a detached root with no parent layout params.
    return ViewDataBinding.<MeFragmentScanQrCodeSeparatedBinding>inflateInternal(inflater, R.layout.me_fragment_scan_qr_code_separated, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeFragmentScanQrCodeSeparatedBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (MeFragmentScanQrCodeSeparatedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.me_fragment_scan_qr_code_separated);
  }

  @NonNull
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Throws ClassCastException if the layout's outermost view is not a ConstraintLayout.
    return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
  }

}
