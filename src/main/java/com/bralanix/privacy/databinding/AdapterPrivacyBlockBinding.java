/*
 * Exposes the five views of one block-list row, which the concrete subclass finds by id, together
 * with the row's BlockItem. The constructor only stores the views it is handed. setItem is
 * abstract, so the subclass stores the item and binds it to the views, and getItem returns mItem,
 * which is null until then. Rows come either from inflate, which always takes a parent argument,
 * or from bind on a view already inflated from adapter_privacy_block.
 */
package com.bralanix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.R;
import com.bralanix.privacy.model.BlockItem;

/**
 * Typed handle to the views of R.layout.adapter_privacy_block (one blocked or hidden member) and
 * to its item. The subclass does the binding.
 */
public abstract class AdapterPrivacyBlockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBlockImage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout layoutPrivacyList;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemTitle;

  @Nullable
  protected BlockItem mItem;

  protected AdapterPrivacyBlockBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBlockImage, ImageView ivPhoto, RelativeLayout layoutPrivacyList, TextView tvItemContent, TextView tvItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBlockImage = ivBlockImage;
    this.ivPhoto = ivPhoto;
    this.layoutPrivacyList = layoutPrivacyList;
    this.tvItemContent = tvItemContent;
    this.tvItemTitle = tvItemTitle;
  }

  public abstract void setItem(@Nullable BlockItem item);

  @Nullable
  public BlockItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterPrivacyBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the only inflate here, so callers always name a parent, possibly null, and say
    // whether to attach to it.
    return ViewDataBinding.<AdapterPrivacyBlockBinding>inflateInternal(inflater, R.layout.adapter_privacy_block, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPrivacyBlockBinding bind(@NonNull View view) {
    return (AdapterPrivacyBlockBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_privacy_block);
  }
}
