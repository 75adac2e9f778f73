// Stand-in for GPUVideo's com.daasuu.gpuv.player.GPUPlayerView (library not served; its GL rendering
// needs a device): a SurfaceView that holds the player and the current filter and draws nothing.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends SurfaceView {
    private SimpleExoPlayer player;
    private GlFilter filter = new GlFilter();

    public GPUPlayerView(Context context) {
        this(context, null);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        this.player = player;
        return this;
    }

    public void setGlFilter(GlFilter filter) {
        this.filter = filter;
    }

    public GlFilter getGlFilter() {
        return filter;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
