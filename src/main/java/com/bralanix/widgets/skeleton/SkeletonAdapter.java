/*
 * RecyclerView adapter that produces itemCount identical placeholder rows from layoutId, all of
 * one view type. onCreateViewHolder picks a ShimmerViewHolder or a plain holder depending on
 * shimmer, and onBindViewHolder applies the shimmer settings and starts the animation on every
 * bind, so setter changes show up as rows are rebound.
 */
package com.bralanix.widgets.skeleton;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int itemCount;
    private boolean shimmer;
    private int layoutId;
    private int shimmerAngle;
    private int shimmerColor;
    private int shimmerDuration;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on shimmer having been true when the holder was created, since only then
        // does onCreateViewHolder build a ShimmerViewHolder; shimmer must not switch from false to
        // true while plain holders still exist, or the cast meets a plain row.
        if (shimmer) {
            ShimmerLayout shimmerLayout = (ShimmerLayout) holder.itemView;
            shimmerLayout.setShimmerAnimationDuration(shimmerDuration);
            shimmerLayout.setShimmerAngle(shimmerAngle);
            shimmerLayout.setShimmerColor(shimmerColor);
            shimmerLayout.startShimmerAnimation();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (shimmer) {
            return new ShimmerViewHolder(inflater, parent, layoutId);
        } else {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
            };
        }
    }

    /**
     * 设置Item数量
     *
     * @param itemCount
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * 设置布局id
     *
     * @param layoutId
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 设置闪动效果角度
     *
     * @param shimmerAngle
     */
    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 设置闪动颜色
     *
     * @param shimmerColor
     */
    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    /**
     * 设置闪动动画周期
     *
     * @param shimmerDuration
     */
    public void setShimmerDuration(int shimmerDuration) {
        this.shimmerDuration = shimmerDuration;
    }

    /**
     * 设置是否有闪动效果
     *
     * @param shimmer
     */
    public void setShimmer(boolean shimmer) {
        this.shimmer = shimmer;
    }
}
