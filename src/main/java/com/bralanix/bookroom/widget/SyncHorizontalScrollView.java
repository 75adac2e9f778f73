/*
 * Forwards each scroll position change and each finger lift to a single ScrollViewListener, while
 * keeping the normal HorizontalScrollView scrolling.
 */
package com.bralanix.bookroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollListener;

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs on every scroll change, including a fling that continues after the finger is
        // lifted.
        if (scrollListener != null) {
            scrollListener.onScrolled(x, y);
        }
    }

    public interface ScrollViewListener {
        void onScrolled(int x, int y);

        void onTouchUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener hears the lift before super handles it, so onScrolled calls from a fling
        // may still arrive after onTouchUp.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollListener != null) {
                scrollListener.onTouchUp();
            }
        }
        return super.onTouchEvent(ev);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops both callbacks.
     */
    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        this.scrollListener = listener;
    }
}
