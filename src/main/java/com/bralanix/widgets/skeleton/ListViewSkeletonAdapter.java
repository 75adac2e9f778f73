/*
 * Supplies a plain ListView with itemCount identical placeholder rows, each built from layoutId
 * and optionally wrapped in an animating ShimmerLayout. ListViewSkeletonScreen fills every field
 * through the setters before attaching the adapter, and getView reads them on each call.
 */
package com.bralanix.widgets.skeleton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bralanix.widgets.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ListViewSkeletonAdapter extends BaseAdapter {

    private Context context;
    private int itemCount;
    private int layoutId;

    private int shimmerAngle;
    private int shimmerColor;

    private boolean showShimmer;
    private int shimmerDuration;


    public ListViewSkeletonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data, so the item is null and the id is just the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new shimmer container and a new row are inflated on every call; convertView is not
        // reused.
        ShimmerLayout shimmerLayout = (ShimmerLayout) LayoutInflater.from(context)
                .inflate(R.layout.skeleton_shimmer_layout, parent, false);

        shimmerLayout.setShimmerColor(shimmerColor);
        shimmerLayout.setShimmerAngle(shimmerAngle);
        shimmerLayout.setShimmerAnimationDuration(shimmerDuration);

        View view = LayoutInflater.from(context).inflate(layoutId, null);

        // With showShimmer off the bare row is returned and the shimmer container inflated above
        // goes unused; with it on the row is added to the container and the animation starts
        // before returning.
        if (!showShimmer) {
            return view;
        }

        shimmerLayout.addView(view);

        shimmerLayout.startShimmerAnimation();

        return shimmerLayout;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    public void setShimmerDuration(int duration) {
        this.shimmerDuration = duration;
    }

    public void setShowShimmer(boolean showShimmer) {
        this.showShimmer = showShimmer;
    }
}
