/*
 * Binds the recommended events strip to RecommendEventViewModel. The constructor routes taps on
 * "view all" to onViewAllClick. executeBindings observes the events LiveData in slot 0 and hands
 * each non-null list to the recycler view's adapter, but only when that adapter is an
 * AbstractAdapter. Dirty state is kept in mDirtyFlags under this object's lock, and any change
 * leads to a full pass.
 */
package com.app.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.BR;
import com.app.event.R;

/**
 * Binds the recommended events strip to RecommendEventViewModel: its events go to the list adapter; "view all" opens the list.
 */
public class FragmentRecommendEventBindingImpl extends FragmentRecommendEventBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_view_all, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentRecommendEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size: the root plus the two views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentRecommendEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variables when they fire
    this.tvViewAll.setOnClickListener(v -> {
      // The view model is read at tap time; a null view model drops the tap.
      com.app.event.recommend.RecommendEventViewModel vm = mViewModel;
      if (vm != null) vm.onViewAllClick();
    });
    // Requests the first pass, which pushes any list the view model already holds.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment drops earlier bits. This is harmless because the pass always rereads the list.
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
    // Only BR.viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.event.recommend.RecommendEventViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.event.recommend.RecommendEventViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      // A new list in slot 0 sets the flag and requests a rebind, which pushes that list to the
      // adapter.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared first, so a list posted during the pass schedules another pass.
      mDirtyFlags = 0;
    }
    com.app.event.recommend.RecommendEventViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<com.bralanix.appkit.model.Event>> ld0 = vm != null ? vm.getEventsLiveData() : null;
    // Re-registers slot 0 on the current view model's LiveData, or detaches it when there is no
    // view model.
    updateLiveDataRegistration(0, ld0);
    // If the adapter is installed after a pass has already run, that pass skipped the push. The
    // list then reaches the adapter only when the LiveData changes again or a rebind is forced. A
    // null list leaves the adapter's current items untouched.
    java.util.List<com.bralanix.appkit.model.Event> events = ld0 != null ? ld0.getValue() : null;
    // the list's adapter gets every new list of events
    if (events != null && this.recyclerView.getAdapter() instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) {
      ((com.bralanix.widgets.recyclerview.AbstractAdapter<com.bralanix.appkit.model.Event>) this.recyclerView.getAdapter()).setItems(events);
    }
  }
}
