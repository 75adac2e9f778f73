/*
 * Declares the typed views of the desk detail screen and its inflate and bind entry points,
 * leaving setViewModel to the concrete binding the module mapper creates. Each overload without a
 * component argument forwards to its deprecated twin with DataBindingUtil's default component.
 * That twin has ViewDataBinding inflate or bind the activity_hot_desk_detail layout.
 */
package com.bralanix.bookhotdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Base binding for the activity_hot_desk_detail layout: a desk's picture, name and detail rows, and the reserve button.
 */
public abstract class ActivityHotDeskDetailBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ivDesk;

  @NonNull
  public final android.widget.TextView tvDeskNumber;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvConfirmReservation;

  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  /**
   * Set by the subclass's setViewModel; until then it stays null, and getViewModel returns that
   * null.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel mViewModel;

  /**
   * Only subclasses call this; the view fields are filled once from the arguments and never
   * change.
   */
  protected ActivityHotDeskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDesk, android.widget.TextView tvDeskNumber, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvConfirmReservation, com.bralanix.appkit.widget.MyToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDesk = ivDesk;
    this.tvDeskNumber = tvDeskNumber;
    this.recyclerView = recyclerView;
    this.tvConfirmReservation = tvConfirmReservation;
    this.toolBar = toolBar;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.deskdetail.HotDeskDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the concrete binding the module mapper builds after checking the root's layout
    // tag.
    return ViewDataBinding.<ActivityHotDeskDetailBinding>inflateInternal(inflater, R.layout.activity_hot_desk_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotDeskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the view comes back unattached, ready for setContentView or a later addView.
    return ViewDataBinding.<ActivityHotDeskDetailBinding>inflateInternal(inflater, R.layout.activity_hot_desk_detail, null, false, component);
  }

  public static ActivityHotDeskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotDeskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, tagged layout/activity_hot_desk_detail_0, or the module
    // mapper throws. The cast holds because that mapper returns ActivityHotDeskDetailBindingImpl
    // for this id.
    return (ActivityHotDeskDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_hot_desk_detail);
  }
}
