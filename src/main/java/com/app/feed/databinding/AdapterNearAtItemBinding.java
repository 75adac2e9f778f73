/*
 * Abstract binding for a mention member row. It exposes the avatar image, the initial-letter text,
 * the name and company views and the item view model, and offers inflate and bind entry points for
 * adapter_near_at_item. Subclasses implement setItem and decide which avatar view shows.
 */
package com.app.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.feed.R;

/**
 * Typed handle to the views of R.layout.adapter_near_at_item and to its variables. The subclass does the binding.
 */
public abstract class AdapterNearAtItemBinding extends ViewDataBinding {
  /**
   * Shares the avatar position with tvAvatarLetter; the binding shows one of the two.
   */
  @NonNull
  public final android.widget.ImageView ivAvatar;

  /**
   * Holds the member's initial, shown in place of the image.
   */
  @NonNull
  public final android.widget.TextView tvAvatarLetter;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvCompany;

  /**
   * Read by getItem; only setItem in a subclass assigns it.
   */
  @Nullable
  protected com.app.feed.mention.NearAtItemViewModel mItem;

  protected AdapterNearAtItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvAvatarLetter, android.widget.TextView tvNickName, android.widget.TextView tvCompany) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvAvatarLetter = tvAvatarLetter;
    this.tvNickName = tvNickName;
    this.tvCompany = tvCompany;
  }

  @NonNull
  public static AdapterNearAtItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<AdapterNearAtItemBinding>inflateInternal(inflater, R.layout.adapter_near_at_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterNearAtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterNearAtItemBinding>inflateInternal(inflater, R.layout.adapter_near_at_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterNearAtItemBinding bind(@NonNull View view) {
    // The view must come from adapter_near_at_item, or no binding of this type is returned.
    return (AdapterNearAtItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_near_at_item);
  }

  @Nullable
  public com.app.feed.mention.NearAtItemViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.app.feed.mention.NearAtItemViewModel item);

}
