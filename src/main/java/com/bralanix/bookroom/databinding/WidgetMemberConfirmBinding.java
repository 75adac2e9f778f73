/*
 * Holds the root of R.layout.widget_member_confirm and its cancel-policy text view, which bind
 * finds by id. inflate inflates without attaching and adds the root to the parent only when
 * attachToParent is true and a parent exists.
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
 * View binding of the booking confirmation's cancel policy.
 */
public final class WidgetMemberConfirmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvCancelPolicy;

  private WidgetMemberConfirmBinding(@NonNull View rootView, @NonNull android.widget.TextView tvCancelPolicy) {
    this.rootView = rootView;
    this.tvCancelPolicy = tvCancelPolicy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMemberConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false keeps the parent's layout params on the root without
    // attaching it; the attaching happens on the next line.
    View root = inflater.inflate(R.layout.widget_member_confirm, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static WidgetMemberConfirmBinding bind(@NonNull View rootView) {
    android.widget.TextView tvCancelPolicy = rootView.findViewById(R.id.tv_cancel_policy);
    // A layout without tv_cancel_policy fails at once with the layout's resource name, instead of
    // returning a binding whose field would be null.
    if (tvCancelPolicy == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.widget_member_confirm));
    }
    return new WidgetMemberConfirmBinding(rootView, tvCancelPolicy);
  }
}
