/*
 * Wraps the inflated item_booking_date row and its single date TextView. inflate always inflates
 * with attachToRoot false and then adds the root itself when asked; bind looks the text view up by
 * id.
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
 * View binding of a day header in my bookings.
 */
public final class ItemBookingDateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvDate;

  private ItemBookingDateBinding(@NonNull View rootView, @NonNull android.widget.TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the row take layout params from parent without being attached
    // yet.
    View root = inflater.inflate(R.layout.item_booking_date, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemBookingDateBinding bind(@NonNull View rootView) {
    android.widget.TextView tvDate = rootView.findViewById(R.id.tv_date);
    // A root without tv_date fails here, and the message names the layout resource, not the
    // missing view.
    if (tvDate == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.item_booking_date));
    }
    return new ItemBookingDateBinding(rootView, tvDate);
  }
}
