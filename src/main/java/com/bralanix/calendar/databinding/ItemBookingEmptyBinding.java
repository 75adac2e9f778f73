/*
 * Wraps the inflated item_booking_empty row and its one TextView. inflate never lets the inflater
 * attach the row; it adds the root to the parent itself only when attachToParent is true and a
 * parent was given. Both inflate and a direct call end in bind, which finds the text view by id.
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
 * View binding of the hint shown when a month has no bookings.
 */
public final class ItemBookingEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvEmptyLayout;

  private ItemBookingEmptyBinding(@NonNull View rootView, @NonNull android.widget.TextView tvEmptyLayout) {
    this.rootView = rootView;
    this.tvEmptyLayout = tvEmptyLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_empty, parent, false);
    // With a null parent the attach request is ignored, and the row comes back unattached.
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemBookingEmptyBinding bind(@NonNull View rootView) {
    android.widget.TextView tvEmptyLayout = rootView.findViewById(R.id.tv_empty_layout);
    // Fails fast with the layout's resource name when tv_empty_layout is absent.
    if (tvEmptyLayout == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.item_booking_empty));
    }
    return new ItemBookingEmptyBinding(rootView, tvEmptyLayout);
  }
}
