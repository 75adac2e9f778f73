/*
 * Concrete binding for the room list screen. The constructor maps the views and sends filter
 * clicks to the view model. Setting the view model, or a change in any of the five observed
 * LiveData objects, marks the binding dirty and asks for a rebind. executeBindings re-registers
 * the LiveData in slots 0 to 4. It then writes the title, the filter or reset label, the empty
 * hint and the error state, and it hands a new page of rooms to the list only when the list object
 * differs from the last one shown. shownRooms holds that last list, so that a change elsewhere
 * does not send the same page twice.
 */
package com.bralanix.bookroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.BR;
import com.bralanix.bookroom.R;

/**
 * Binds the room list: title, filter or reset, the empty hint, and each new page of rooms handed to the list.
 */
public class BookRoomMainBindingImpl extends BookRoomMainBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.room_list_datepicker, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_filter, 4);
    sViewsWithIds.put(R.id.tv_empty, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;
  /** The room list last handed to the recycler view (each new list is a page of results). */
  private java.util.List<com.bralanix.bookroom.model.RoomItem> shownRooms;


  public BookRoomMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BookRoomMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 5 matches the five LiveData registrations made in executeBindings.
    super(bindingComponent, root, 5, (com.bralanix.widgets.numberpicker.WeekDatePicker) bindings[1], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The click always goes to onFilterClick, whether the label reads filter or reset, so the view
    // model must tell the two cases apart.
    this.tvFilter.setOnClickListener(v -> {
      com.bralanix.bookroom.roomlist.BookRoomViewModel vm = mViewModel;
      if (vm != null) vm.onFilterClick();
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookroom.roomlist.BookRoomViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookroom.roomlist.BookRoomViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData or observable re-runs the whole (small) binding
    synchronized (this) {
      // Any of the five LiveData changing reruns the whole pass. The shownRooms check stops a
      // title or error change from reloading the list.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.bookroom.roomlist.BookRoomViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getTitleLiveData() : null;
    // Slots 0 to 4 each follow one LiveData. Passing null, when there is no view model, drops that
    // slot's earlier registration.
    updateLiveDataRegistration(0, ld0);
    java.lang.String title = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld1 = vm != null ? vm.getFilterActiveLiveData() : null;
    updateLiveDataRegistration(1, ld1);
    java.lang.Boolean filtered = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld2 = vm != null ? vm.getEmptyLiveData() : null;
    updateLiveDataRegistration(2, ld2);
    java.lang.Boolean empty = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.bookroom.model.RoomItem>> ld3 = vm != null ? vm.getRoomItemsLiveData() : null;
    updateLiveDataRegistration(3, ld3);
    java.util.List<com.bralanix.bookroom.model.RoomItem> rooms = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<java.lang.Boolean> ld4 = vm != null ? vm.getErrorLiveData() : null;
    updateLiveDataRegistration(4, ld4);
    java.lang.Boolean error = ld4 != null ? ld4.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
    // Boolean.TRUE.equals treats null as false, whether the value is unset or there is no view
    // model, so the label shows the filter text until the filter is active.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilter, getRoot().getResources().getString(Boolean.TRUE.equals(filtered) ? R.string.bookroom_reset : R.string.space_book_rooms_title_filter));
    // GONE rather than INVISIBLE, so the hidden hint takes no space.
    this.tvEmpty.setVisibility(Boolean.TRUE.equals(empty) ? android.view.View.VISIBLE : android.view.View.GONE);
    // Compared by reference. Posting the same list object again does not reload, while a new list
    // with equal contents does.
    if (rooms != shownRooms) {
      shownRooms = rooms;
      // A null list is remembered but not sent, so the recycler keeps its rows and a later
      // non-null list still differs and is sent. The copy gives onDataLoaded its own List<Object>.
      if (rooms != null) this.recyclerView.onDataLoaded(new java.util.ArrayList<Object>(rooms));
    }
    // Runs on every pass, with a null error when there is no view model or no value yet.
    this.recyclerView.setError(error);
  }
}
