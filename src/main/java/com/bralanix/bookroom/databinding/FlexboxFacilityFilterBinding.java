/*
 * Gives callers one typed object for a facility chip layout. The static inflate and bind factories
 * create the object or attach it to a view, and tvFacility exposes the chip's text view. The item
 * field holds the BookFacilityItem that a concrete subclass turns into view state when setItem is
 * called. Callers inflate or bind first and then set the item; getItem only reports what was last
 * set.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.R;

/**
 * Typed handle to the views of R.layout.flexbox_facility_filter and to its variables. The subclass does the binding.
 */
public abstract class FlexboxFacilityFilterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvFacility;

  @Nullable
  protected com.bralanix.bookroom.model.BookFacilityItem mItem;

  /**
   * Takes the text view the subclass has already found in the inflated tree; the reference is
   * final and never changes afterwards.
   */
  protected FlexboxFacilityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvFacility) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFacility = tvFacility;
  }

  @NonNull
  public static FlexboxFacilityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FlexboxFacilityFilterBinding>inflateInternal(inflater, R.layout.flexbox_facility_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlexboxFacilityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FlexboxFacilityFilterBinding>inflateInternal(inflater, R.layout.flexbox_facility_filter, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlexboxFacilityFilterBinding bind(@NonNull View view) {
    // The view must be the root of a flexbox_facility_filter layout, because the cast assumes the
    // binding found for it is this type.
    return (FlexboxFacilityFilterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.flexbox_facility_filter);
  }

  @Nullable
  public com.bralanix.bookroom.model.BookFacilityItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.bookroom.model.BookFacilityItem item);

}
