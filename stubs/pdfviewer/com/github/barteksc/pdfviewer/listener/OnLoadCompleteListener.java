/* Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer), not served here: see PDFView. */
package com.github.barteksc.pdfviewer.listener;

/** Told the number of pages once a document is shown. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
