/*
 * Wraps the inflated item_calendar_tag_filter row and its one TextView, tvTag. A binding comes
 * either from inflate, which attaches to the parent only after inflation, or from bind on a row
 * that already exists; both look up tvTag by id.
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
 * View binding of a status chip of my bookings.
 */
public final class ItemCalendarTagFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvTag;

  private ItemCalendarTagFilterBinding(@NonNull View rootView, @NonNull android.widget.TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarTagFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_tag_filter, parent, false);
    // The view is added last, and only when a parent exists and attachToParent is set.
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemCalendarTagFilterBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTag = rootView.findViewById(R.id.tv_tag);
    if (tvTag == null) {
      // A missing tv_tag throws NullPointerException carrying the layout's resource name.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.item_calendar_tag_filter));
    }
    return new ItemCalendarTagFilterBinding(rootView, tvTag);
  }
}
