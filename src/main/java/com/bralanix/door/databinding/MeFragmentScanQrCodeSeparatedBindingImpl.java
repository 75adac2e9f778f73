/*
 * Builds the QR card binding from its root. mapBindings fills twelve slots, and the private
 * constructor casts slots 1 to 11 into the base fields, clears the root's layout tag and tags the
 * root with this binding. The constructor then calls invalidateAll. With no variables, binding
 * only moves mDirtyFlags between 0x2, 0x1 and 0, always under the lock on this.
 */
package com.bralanix.door.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.BR;
import com.bralanix.door.R;

/**
 * The door QR code card: header with logo, the member, the code or its refresh text, and the help link.
 */
public class MeFragmentScanQrCodeSeparatedBindingImpl extends MeFragmentScanQrCodeSeparatedBinding {

  /**
   * ct_root takes slot 1, which is why ctRoot and the root view are distinct references.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ct_root, 1);
    sViewsWithIds.put(R.id.iv_header_bg, 2);
    sViewsWithIds.put(R.id.qr_code_img_logo, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.iv_profile_image, 5);
    sViewsWithIds.put(R.id.qr_code_tv_name, 6);
    sViewsWithIds.put(R.id.qr_code_tv_we, 7);
    sViewsWithIds.put(R.id.iv_qr_code, 8);
    sViewsWithIds.put(R.id.refresh_layout, 9);
    sViewsWithIds.put(R.id.tv_refresh_qr_code, 10);
    sViewsWithIds.put(R.id.tv_door_help, 11);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public MeFragmentScanQrCodeSeparatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root plus eleven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private MeFragmentScanQrCodeSeparatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the class of the view with that id, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Called last so the requested rebind sees every field already set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Only schedules executeBindings; the views are not touched here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Starts true, because the field begins at -1 and is then set to 0x2.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so false for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Marks bit 0x1 and reports the change as handled.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the mask is the whole bind step.
      mDirtyFlags = 0;
    }
  }
}
