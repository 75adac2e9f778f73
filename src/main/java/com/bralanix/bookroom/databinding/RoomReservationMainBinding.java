/*
 * Abstract data binding for R.layout.room_reservation_main. It keeps one final reference for each
 * view that has an id, and the constructor sets each reference once. It also holds the view model
 * that the subclass binds. The static inflate and bind methods go through ViewDataBinding with the
 * default DataBindingComponent, so they return the concrete subclass that data binding maps to
 * this layout. Callers pass the model to setViewModel, which the subclass implements to store it
 * and schedule a rebind. getViewModel returns whatever was last set.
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
 * Typed handle to the views of R.layout.room_reservation_main and to its variables. The subclass does the binding.
 */
public abstract class RoomReservationMainBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final com.bralanix.appkit.widget.MyNestedScrollView scrollView;

  @NonNull
  public final com.bralanix.appkit.widget.MyHorizontalScrollView scrollViewHor;

  @NonNull
  public final com.bralanix.bookroom.widget.RoomTimeLayout layoutRoomTime;

  @NonNull
  public final com.bralanix.bookroom.widget.DragJavaLayout layoutDrag;

  @NonNull
  public final android.widget.TextView tvMinus;

  @NonNull
  public final android.widget.TextView tvPlus;

  @NonNull
  public final android.widget.TextView tvMinute;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvConfirmReservation;

  @NonNull
  public final android.widget.FrameLayout layoutReservationRoom;

  @NonNull
  public final android.widget.TextView tvRoomName;

  @NonNull
  public final android.widget.TextView tvSeats;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvReservedList;

  @NonNull
  public final android.widget.CheckBox cbTerms;

  @NonNull
  public final android.widget.TextView tvCostLabel;

  @NonNull
  public final android.widget.TextView tvCost;

  /**
   * Stays null until setViewModel is called. The subclass reads it on every rebind and on every
   * tap, so while it is null the views get no model values and taps do nothing.
   */
  @Nullable
  protected com.bralanix.bookroom.roomreservation.RoomReservationViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observable slots the base class tracks for this binding, and the subclass passes 6, one for
   * each LiveData it registers.
   */
  protected RoomReservationMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, com.bralanix.appkit.widget.MyNestedScrollView scrollView, com.bralanix.appkit.widget.MyHorizontalScrollView scrollViewHor, com.bralanix.bookroom.widget.RoomTimeLayout layoutRoomTime, com.bralanix.bookroom.widget.DragJavaLayout layoutDrag, android.widget.TextView tvMinus, android.widget.TextView tvPlus, android.widget.TextView tvMinute, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvConfirmReservation, android.widget.FrameLayout layoutReservationRoom, android.widget.TextView tvRoomName, android.widget.TextView tvSeats, android.widget.TextView tvSubtitle, android.widget.TextView tvReservedList, android.widget.CheckBox cbTerms, android.widget.TextView tvCostLabel, android.widget.TextView tvCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.scrollView = scrollView;
    this.scrollViewHor = scrollViewHor;
    this.layoutRoomTime = layoutRoomTime;
    this.layoutDrag = layoutDrag;
    this.tvMinus = tvMinus;
    this.tvPlus = tvPlus;
    this.tvMinute = tvMinute;
    this.recyclerView = recyclerView;
    this.tvConfirmReservation = tvConfirmReservation;
    this.layoutReservationRoom = layoutReservationRoom;
    this.tvRoomName = tvRoomName;
    this.tvSeats = tvSeats;
    this.tvSubtitle = tvSubtitle;
    this.tvReservedList = tvReservedList;
    this.cbTerms = cbTerms;
    this.tvCostLabel = tvCostLabel;
    this.tvCost = tvCost;
  }

  /**
   * With the usual inflater rules, root supplies the layout params, and attachToRoot also adds the
   * inflated view to root.
   */
  @NonNull
  public static RoomReservationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RoomReservationMainBinding>inflateInternal(inflater, R.layout.room_reservation_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static RoomReservationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RoomReservationMainBinding>inflateInternal(inflater, R.layout.room_reservation_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout. The cast is needed because the base
   * bind returns a plain ViewDataBinding.
   */
  @NonNull
  public static RoomReservationMainBinding bind(@NonNull View view) {
    return (RoomReservationMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_reservation_main);
  }

  @Nullable
  public com.bralanix.bookroom.roomreservation.RoomReservationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass, which stores the model, marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable com.bralanix.bookroom.roomreservation.RoomReservationViewModel viewModel);

}
