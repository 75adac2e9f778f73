/*
 * Gives typed access to the views of the room reservation detail layout and a slot for its view
 * model. The seven view references are set once in the constructor, and the object holding them is
 * created from the layout by the static factories. Every inflate and bind overload resolves to
 * R.layout.room_reservation_detail through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones. The concrete subclass implements
 * setViewModel.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.R;
import com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel;
import com.bralanix.widgets.recyclerview.PageRecyclerView;

public abstract class RoomReservationDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llyTitle;

  @NonNull
  public final PageRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDoubleCheck;

  @NonNull
  public final AppCompatTextView tvRoomCloseDesc;

  @NonNull
  public final AppCompatTextView tvRoomCloseTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Stays null until the subclass's setViewModel assigns it; getViewModel returns whatever was
   * last stored, null included.
   */
  protected RoomReservationDetailViewModel mViewModel;

  /**
   * The view fields are final, so every view must already be resolved when this constructor runs;
   * _localFieldCount tells the superclass how many observed values it has to track.
   */
  protected RoomReservationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llyTitle, PageRecyclerView recyclerView, AppCompatTextView tvDoubleCheck,
      AppCompatTextView tvRoomCloseDesc, AppCompatTextView tvRoomCloseTag,
      AppCompatTextView tvTitle, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llyTitle = llyTitle;
    this.recyclerView = recyclerView;
    this.tvDoubleCheck = tvDoubleCheck;
    this.tvRoomCloseDesc = tvRoomCloseDesc;
    this.tvRoomCloseTag = tvRoomCloseTag;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @NonNull
  public static RoomReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout params are not resolved
    // against any container, and the caller must add the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.room_reservation_detail, null, false, component);
  }

  @NonNull
  public static RoomReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the generic inflateInternal result be returned without a
    // cast.
    return ViewDataBinding.<RoomReservationDetailBinding>inflateInternal(inflater, R.layout.room_reservation_detail, root, attachToRoot, component);
  }

  @NonNull
  public static RoomReservationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomReservationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an already inflated room_reservation_detail layout; the cast
    // relies on the lookup for that layout id yielding this binding type.
    return (RoomReservationDetailBinding)bind(component, view, R.layout.room_reservation_detail);
  }

  @Nullable
  public RoomReservationDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the value in mViewModel and schedules a rebind, so the views catch
   * up on the next binding pass.
   */
  public abstract void setViewModel(@Nullable RoomReservationDetailViewModel viewModel);
}
