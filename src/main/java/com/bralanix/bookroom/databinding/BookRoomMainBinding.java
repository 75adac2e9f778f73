/*
 * Typed references to the main room list layout: a week date picker, a paging recycler view, the
 * title, filter and empty hint texts, plus the room list view model variable. inflate and bind
 * pass the layout id to ViewDataBinding, which builds the concrete subclass. That subclass writes
 * the title, the filter label, the empty hint and each loaded page from the view model's LiveData,
 * and sends filter clicks back to the view model.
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
 * Typed handle to the views of R.layout.book_room_main and to its variables. The subclass does the binding.
 */
public abstract class BookRoomMainBinding extends ViewDataBinding {
  /**
   * No binding expression writes to it, so any listener must be set by the owner of the binding.
   */
  @NonNull
  public final com.bralanix.widgets.numberpicker.WeekDatePicker roomListDatepicker;

  /**
   * Receives each new room list through onDataLoaded and the error flag through setError.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvFilter;

  /**
   * Visible only when the view model's empty value is true.
   */
  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * Null until setViewModel runs. Without a view model the subclass shows a null title, the filter
   * label, no empty hint and a null error.
   */
  @Nullable
  protected com.bralanix.bookroom.roomlist.BookRoomViewModel mViewModel;

  protected BookRoomMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.widgets.numberpicker.WeekDatePicker roomListDatepicker, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvTitle, android.widget.TextView tvFilter, android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roomListDatepicker = roomListDatepicker;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvFilter = tvFilter;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static BookRoomMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so bind adapters registered there
    // apply to this layout.
    return ViewDataBinding.<BookRoomMainBinding>inflateInternal(inflater, R.layout.book_room_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookRoomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BookRoomMainBinding>inflateInternal(inflater, R.layout.book_room_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookRoomMainBinding bind(@NonNull View view) {
    // The view must come from book_room_main, because the cast assumes the binding found for it is
    // of this type.
    return (BookRoomMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.book_room_main);
  }

  @Nullable
  public com.bralanix.bookroom.roomlist.BookRoomViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.roomlist.BookRoomViewModel viewModel);

}
