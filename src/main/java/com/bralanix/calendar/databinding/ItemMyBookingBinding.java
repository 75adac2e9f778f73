/*
 * Wraps the inflated item_my_booking row: an icon, a start and an end time, a title and a content
 * text. inflate inflates without attaching, adds the root to the parent only on request, and hands
 * it to bind. bind finds all five views by id and builds the binding only when every one is
 * present.
 */
package com.bralanix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralanix.calendar.R;

/**
 * View binding of one booking of my bookings.
 */
public final class ItemMyBookingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.ImageView ivTypeIcon;

  @NonNull
  public final android.widget.TextView tvStartTime;

  @NonNull
  public final android.widget.TextView tvEndTime;

  @NonNull
  public final android.widget.TextView tvEventTitle;

  @NonNull
  public final android.widget.TextView tvBookingContent;

  private ItemMyBookingBinding(@NonNull View rootView, @NonNull android.widget.ImageView ivTypeIcon, @NonNull android.widget.TextView tvStartTime, @NonNull android.widget.TextView tvEndTime, @NonNull android.widget.TextView tvEventTitle, @NonNull android.widget.TextView tvBookingContent) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.tvEventTitle = tvEventTitle;
    this.tvBookingContent = tvBookingContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; attaching happens on the next line, so both paths
    // share bind.
    View root = inflater.inflate(R.layout.item_my_booking, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemMyBookingBinding bind(@NonNull View rootView) {
    android.widget.ImageView ivTypeIcon = rootView.findViewById(R.id.iv_type_icon);
    android.widget.TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
    android.widget.TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
    android.widget.TextView tvEventTitle = rootView.findViewById(R.id.tv_event_title);
    android.widget.TextView tvBookingContent = rootView.findViewById(R.id.tv_booking_content);
    // One check covers all five views. If any id is missing the whole bind fails, and the message
    // names the layout, not the view that was absent.
    if (ivTypeIcon == null || tvStartTime == null || tvEndTime == null || tvEventTitle == null || tvBookingContent == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.item_my_booking));
    }
    // The four TextViews share one type, so a reordered argument list still compiles. The order
    // here must match the constructor's parameter order.
    return new ItemMyBookingBinding(rootView, ivTypeIcon, tvStartTime, tvEndTime, tvEventTitle, tvBookingContent);
  }
}
