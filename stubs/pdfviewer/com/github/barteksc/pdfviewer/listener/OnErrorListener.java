/* Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer), not served here: see PDFView. */
package com.github.barteksc.pdfviewer.listener;

/** Told why a document could not be shown. */
public interface OnErrorListener {
    void onError(Throwable t);
}
