/*
 * Holds typed references to the three views of the week_date_item layout. A caller gets them
 * either by inflating the layout into a parent or by binding a view that already contains them.
 * Both paths end in bind, which looks the views up by id and fails fast if any is absent, so a
 * finished binding always has all three.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.widgets.R;

/**
 * View binding for the week_date_item layout: weekday, day number and the selection mark.
 */
public final class WeekDateItemBinding implements ViewBinding {

  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView reserveListItemWeekday;

  @NonNull
  public final TextView reserveListItemDate;

  @NonNull
  public final View reserveListSelectIndicator;

  private WeekDateItemBinding(@NonNull ViewGroup rootView, @NonNull TextView reserveListItemWeekday, @NonNull TextView reserveListItemDate, @NonNull View reserveListSelectIndicator) {
    this.rootView = rootView;
    this.reserveListItemWeekday = reserveListItemWeekday;
    this.reserveListItemDate = reserveListItemDate;
    this.reserveListSelectIndicator = reserveListSelectIndicator;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static WeekDateItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, inflate adds the merged views straight to parent, so its return
    // value is not needed; bind then searches parent itself.
    inflater.inflate(R.layout.week_date_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WeekDateItemBinding bind(@NonNull View rootView) {
    TextView reserveListItemWeekday = rootView.findViewById(R.id.reserve_list_item_weekday);
    TextView reserveListItemDate = rootView.findViewById(R.id.reserve_list_item_date);
    View reserveListSelectIndicator = rootView.findViewById(R.id.reserve_list_select_indicator);
    // One check covers all three ids, so the message names the layout resource but not which view
    // was missing.
    if (reserveListItemWeekday == null || reserveListItemDate == null || reserveListSelectIndicator == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.week_date_item));
    }
    // The cast needs rootView to be a ViewGroup; on the inflate path this is the parent passed in.
    return new WeekDateItemBinding((ViewGroup) rootView, reserveListItemWeekday, reserveListItemDate, reserveListSelectIndicator);
  }
}
