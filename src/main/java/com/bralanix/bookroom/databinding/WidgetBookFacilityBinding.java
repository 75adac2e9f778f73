/*
 * Holds the root of R.layout.widget_book_facility and its two FacilityFlexboxLayout views, one for
 * capacity and one for amenities. bind finds both by id and refuses the layout if either is
 * absent. inflate always inflates without attaching, then adds the root to the parent only when
 * asked and when a parent is given, before handing the root to bind.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralanix.bookroom.R;

/**
 * View binding of the capacity and amenity chips of the room filter.
 */
public final class WidgetBookFacilityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxCapacity;

  @NonNull
  public final com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxFacility;

  private WidgetBookFacilityBinding(@NonNull View rootView, @NonNull com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxCapacity, @NonNull com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxFacility) {
    this.rootView = rootView;
    this.flexboxCapacity = flexboxCapacity;
    this.flexboxFacility = flexboxFacility;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBookFacilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false gives the root the parent's layout params without
    // attaching it, so a null parent also works and simply yields a detached view.
    View root = inflater.inflate(R.layout.widget_book_facility, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static WidgetBookFacilityBinding bind(@NonNull View rootView) {
    com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxCapacity = rootView.findViewById(R.id.flexbox_capacity);
    com.bralanix.bookroom.widget.FacilityFlexboxLayout flexboxFacility = rootView.findViewById(R.id.flexbox_facility);
    // Both views are required: if either id is missing, a NullPointerException naming the layout
    // is thrown and no binding is made.
    if (flexboxCapacity == null || flexboxFacility == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.widget_book_facility));
    }
    return new WidgetBookFacilityBinding(rootView, flexboxCapacity, flexboxFacility);
  }
}
