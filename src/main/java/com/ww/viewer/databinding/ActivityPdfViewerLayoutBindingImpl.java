/*
 * Maps the viewer layout's views into the base binding and tracks two dirty bits: 0x1 when the
 * view model changes and 0x2 from invalidateAll. Each change schedules a rebind. executeBindings
 * clears both bits without reading the view model.
 */
package com.ww.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ww.viewer.BR;
import com.ww.viewer.R;

/**
 * The PDF viewer's binding: the activity hands the document to the view and sets the buttons itself, so no
 * expression is bound here.
 */
public class ActivityPdfViewerLayoutBindingImpl extends ActivityPdfViewerLayoutBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pdf_view, 1);
    sViewsWithIds.put(R.id.pdf_viewer_bt_share, 2);
    sViewsWithIds.put(R.id.pdf_viewer_bt_back, 3);
  }

  private long mDirtyFlags = -1L;

  public ActivityPdfViewerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the mapped ids at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityPdfViewerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is not passed up, because the base class keeps no field for it.
    super(bindingComponent, root, 0, (com.github.barteksc.pdfviewer.PDFView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
    // Example: setVariable(1, model) stores the model and returns true, while id 0 (_all) or any
    // other id returns false and stores nothing. A value that is not a PDFViewModel throws
    // ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.ww.viewer.PDFViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.ww.viewer.PDFViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Sets the view model bit under the lock, then notifies listeners of BR.viewModel before
      // scheduling the rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
