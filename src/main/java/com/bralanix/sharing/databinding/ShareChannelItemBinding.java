/*
 * Finds the icon and text views of a share channel entry and keeps them with their root. inflate
 * adds the share_channel_item views into parent and then binds parent itself, so getRoot returns
 * that parent. bind can also be called directly on any view that already contains both ids.
 */
package com.bralanix.sharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bralanix.sharing.R;

/**
 * View binding for the share_channel_item layout: one channel's icon and name.
 */
public final class ShareChannelItemBinding implements ViewBinding {

  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView shareItemIcon;

  @NonNull
  public final TextView shareItemText;

  private ShareChannelItemBinding(@NonNull ViewGroup rootView, @NonNull ImageView shareItemIcon, @NonNull TextView shareItemText) {
    this.rootView = rootView;
    this.shareItemIcon = shareItemIcon;
    this.shareItemText = shareItemText;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ShareChannelItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.share_channel_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ShareChannelItemBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and all of its descendants.
    ImageView shareItemIcon = rootView.findViewById(R.id.share_item_icon);
    TextView shareItemText = rootView.findViewById(R.id.share_item_text);
    if (shareItemIcon == null || shareItemText == null) {
      // Thrown when either view is missing; the message carries the layout's resource name.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.share_channel_item));
    }
    // rootView must be a ViewGroup, or this cast throws ClassCastException.
    return new ShareChannelItemBinding((ViewGroup) rootView, shareItemIcon, shareItemText);
  }
}
