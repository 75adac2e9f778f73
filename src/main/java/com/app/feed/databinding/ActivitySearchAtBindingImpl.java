/*
 * Binds the mention picker layout to a SearchAtUserViewModel held in mData. The only wiring is the
 * toolbar's left click, which reads mData when tapped and does nothing while it is null. setData
 * stores the model, sets bit 0x1 and requests a rebind. executeBindings only clears the flags, so
 * the model never writes into the views here.
 */
package com.app.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.feed.BR;
import com.app.feed.R;

/**
 * The mention picker: the toolbar's left text closes it; the activity fills both lists.
 */
public class ActivitySearchAtBindingImpl extends ActivitySearchAtBinding {

  /**
   * Slots 1 to 4 hold the four views; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.edit_text, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.list_view, 4);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivitySearchAtBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivitySearchAtBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.bralanix.appkit.widget.MyToolBar) bindings[1], (android.widget.EditText) bindings[2], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[3], (android.widget.ExpandableListView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The lambda reads mData at tap time, so a later setData takes effect without re-wiring.
    this.toolbar.setLeftOnClickListener(v -> {
      com.app.feed.mention.SearchAtUserViewModel vm = mData;
      if (vm != null) vm.closeActivity(v);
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
      // True from construction until the first executeBindings, because the flags start at -1 and
      // then become 0x2.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.data == variableId) {
      setData((com.app.feed.mention.SearchAtUserViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setData(@Nullable com.app.feed.mention.SearchAtUserViewModel data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags ends the pending state; no view is updated from the model.
      mDirtyFlags = 0;
    }
  }
}
