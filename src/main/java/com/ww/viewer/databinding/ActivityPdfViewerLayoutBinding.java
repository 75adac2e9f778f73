/*
 * Gives typed access to the PDF view and the share and back buttons of the viewer layout, plus a
 * nullable PDFViewModel slot. The constructor stores the views the subclass found. The view model
 * is written only by the subclass's setViewModel and read through getViewModel. inflate builds
 * layout and binding together, and bind wraps a view that is already inflated.
 */
package com.ww.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ww.viewer.R;

/**
 * Typed handle to the views of R.layout.activity_pdf_viewer_layout (the PDF viewer) and to its view model. The subclass does the binding.
 */
public abstract class ActivityPdfViewerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.github.barteksc.pdfviewer.PDFView pdfView;

  @NonNull
  public final android.widget.TextView pdfViewerBtShare;

  @NonNull
  public final android.widget.TextView pdfViewerBtBack;

  /**
   * Protected so that the subclass's setViewModel can store it; it stays null until a view model
   * is set.
   */
  @Nullable
  protected com.ww.viewer.PDFViewModel mViewModel;

  protected ActivityPdfViewerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.github.barteksc.pdfviewer.PDFView pdfView, android.widget.TextView pdfViewerBtShare, android.widget.TextView pdfViewerBtBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfView = pdfView;
    this.pdfViewerBtShare = pdfViewerBtShare;
    this.pdfViewerBtBack = pdfViewerBtBack;
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityPdfViewerLayoutBinding>inflateInternal(inflater, R.layout.activity_pdf_viewer_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPdfViewerLayoutBinding>inflateInternal(inflater, R.layout.activity_pdf_viewer_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding bind(@NonNull View view) {
    // Goes through the viewer's DataBinderMapperImpl, which throws unless the view's tag is
    // layout/activity_pdf_viewer_layout_0. That mapper returns ActivityPdfViewerLayoutBindingImpl,
    // so the cast holds.
    return (ActivityPdfViewerLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pdf_viewer_layout);
  }

  @Nullable
  public com.ww.viewer.PDFViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Called directly, or through setVariable with BR.viewModel.
   */
  public abstract void setViewModel(@Nullable com.ww.viewer.PDFViewModel viewModel);

}
