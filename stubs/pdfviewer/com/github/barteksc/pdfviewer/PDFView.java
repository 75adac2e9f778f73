/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer), which the registry does not
 * serve. Only the members the app calls: fromFile(File) and its Configurator. The document is parsed and its pages
 * drawn by Apache PDFBox (org.apache.pdfbox:pdfbox, pure Java: the platform's PdfRenderer has no native library on
 * the JVM host), each into a bitmap shown in a scrolling column (or row) of images.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

public class PDFView extends RelativeLayout {
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The number of pages of the document shown (0 before one is loaded). */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * This loads and draws every page at once on the calling thread, so onLoad or onError runs
     * before load() returns; the library decodes in the background and renders pages as they come
     * into view.
     */
    private void show(Configurator c) {
        removeAllViews();
        pageCount = 0;
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(c.swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (PDDocument document = Loader.loadPDF(c.file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            renderer.setAnnotationsFilter(annotation -> c.enableAnnotationRendering);
            if (!c.enableAntialiasing)
                renderer.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF));
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // drawn at the view's width (a page's width in points at 72 dpi), white where the page is blank
                BufferedImage drawn = renderer.renderImage(i, width / document.getPage(i).getCropBox().getWidth(), ImageType.RGB);
                int w = drawn.getWidth(), h = drawn.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(drawn.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    if (c.swipeHorizontal) lp.leftMargin = c.spacing; else lp.topMargin = c.spacing;
                }
                pages.addView(image, lp);
            }
            pageCount = document.getNumberOfPages();
        } catch (Exception | LinkageError e) {
            if (c.onError != null) c.onError.onError(e);
            return;
        }
        ViewGroup scroller = c.swipeHorizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(pages);
        scroller.setEnabled(c.enableSwipe);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int page = Math.max(0, Math.min(c.defaultPage, pageCount - 1));
        if (pageCount > 0) {
            View first = pages.getChildAt(page);
            scroller.post(() -> scroller.scrollTo(first.getLeft(), first.getTop()));
        }
        if (c.onLoad != null) c.onLoad.loadComplete(pageCount);
    }

    /** The settings of one load, ended by load(). */
    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private boolean enableAnnotationRendering;
        private boolean enableAntialiasing = true;
        private int spacing;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) { enableSwipe = enable; return this; }

        public Configurator swipeHorizontal(boolean horizontal) { swipeHorizontal = horizontal; return this; }

        public Configurator enableDoubletap(boolean enable) { enableDoubletap = enable; return this; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator enableAnnotationRendering(boolean enable) { enableAnnotationRendering = enable; return this; }

        public Configurator onLoad(OnLoadCompleteListener listener) { onLoad = listener; return this; }

        public Configurator onError(OnErrorListener listener) { onError = listener; return this; }

        public Configurator enableAntialiasing(boolean enable) { enableAntialiasing = enable; return this; }

        public Configurator spacing(int spacing) { this.spacing = spacing; return this; }

        public void load() {
            show(this);
        }
    }
}
