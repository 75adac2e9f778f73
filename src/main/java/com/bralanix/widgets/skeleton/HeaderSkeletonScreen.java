/*
 * Builds one header placeholder view from the values the setters store, so they must be called
 * before createView; until then the fields hold 0 and false. With shimmer off, the header layout
 * is inflated bare. With shimmer on, the layout is wrapped in a ShimmerLayout, which takes the
 * colour, angle and duration and starts animating before it is returned.
 */
package com.bralanix.widgets.skeleton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bralanix.widgets.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Builds the skeleton view shown as a list header, with the same shimmer settings as the rows.
 */
public class HeaderSkeletonScreen {

    private int layoutId;
    private boolean shimmer;
    private int shimmerColor;
    private int shimmerAngle;
    private int shimmerDuration;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setShimmer(boolean shimmer) {
        this.shimmer = shimmer;
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
    }

    public void setShimmerDuration(int shimmerDuration) {
        this.shimmerDuration = shimmerDuration;
    }

    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!shimmer) {
            return inflater.inflate(layoutId, null);
        }
        ShimmerLayout shimmerLayout = (ShimmerLayout) inflater.inflate(R.layout.skeleton_shimmer_layout, null);
        shimmerLayout.setShimmerColor(shimmerColor);
        shimmerLayout.setShimmerAngle(shimmerAngle);
        shimmerLayout.setShimmerAnimationDuration(shimmerDuration);
        // Inflating against shimmerLayout without attaching gives the inner view layout params for
        // that parent, and addView then attaches it once.
        shimmerLayout.addView(inflater.inflate(layoutId, shimmerLayout, false));
        shimmerLayout.startShimmerAnimation();
        return shimmerLayout;
    }
}
