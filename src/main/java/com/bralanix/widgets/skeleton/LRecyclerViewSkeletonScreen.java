/*
 * Shows placeholder rows in an LRecyclerView by swapping its adapter between the caller's
 * LRecyclerViewAdapter and one that wraps a SkeletonAdapter, optionally with a skeleton header
 * view. The Builder gathers the counts, layouts, shimmer settings and a freeze flag; the private
 * constructor copies them once, and build immediately calls showSkeleton. skeletonShown links the
 * two show methods: showSkeleton sets it, and showOriginal acts only while it is set and then
 * clears it.
 */
package com.bralanix.widgets.skeleton;

import androidx.core.content.ContextCompat;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bralanix.widgets.R;

public class LRecyclerViewSkeletonScreen implements SkeletonScreen {


    /**
     * True from showSkeleton until the next showOriginal; it keeps showOriginal from setting the
     * real adapter more than once per skeleton.
     */
    private boolean skeletonShown;
    private final LRecyclerViewAdapter originalAdapter;
    private final LRecyclerViewAdapter skeletonAdapter;
    private final LRecyclerView recyclerView;

    private final boolean freezeLayout;

    private LRecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        originalAdapter = builder.adapter;
        SkeletonAdapter skeletonAdapter = new SkeletonAdapter();
        skeletonAdapter.setItemCount(builder.itemCount);
        skeletonAdapter.setLayoutId(builder.layoutId);
        skeletonAdapter.setShimmer(builder.shimmer);
        skeletonAdapter.setShimmerColor(builder.shimmerColor);
        skeletonAdapter.setShimmerAngle(builder.shimmerAngle);
        skeletonAdapter.setShimmerDuration(builder.shimmerDuration);
        // The SkeletonAdapter goes inside an LRecyclerViewAdapter, the same type as the original
        // adapter, and the header below is added to that wrapper rather than to the inner adapter.
        this.skeletonAdapter = new LRecyclerViewAdapter(skeletonAdapter);

        // A header is built only for a positive layout id, so the default of 0 means no header; it
        // takes the same shimmer settings as the rows and is created with the recycler view's
        // context.
        if (builder.headerLayoutId > 0) {
            HeaderSkeletonScreen headerSkeletonScreen = new HeaderSkeletonScreen();
            headerSkeletonScreen.setLayoutId(builder.headerLayoutId);
            headerSkeletonScreen.setShimmer(builder.shimmer);
            headerSkeletonScreen.setShimmerColor(builder.shimmerColor);
            headerSkeletonScreen.setShimmerAngle(builder.shimmerAngle);
            headerSkeletonScreen.setShimmerDuration(builder.shimmerDuration);

            this.skeletonAdapter.addHeaderView(headerSkeletonScreen.createView(recyclerView.getContext()));
        }

        freezeLayout = builder.freezeLayout;
    }

    @Override
    public void showOriginal() {
        // A call before any showSkeleton, or a second call in a row, finds the flag false and does
        // nothing.
        if (skeletonShown) {
            recyclerView.setAdapter(originalAdapter);
            skeletonShown = false;
        }
    }

    public void showSkeleton() {
        skeletonShown = true;

        // With freezeLayout the adapter is set first and the layout is frozen afterwards, which
        // stops further layout passes and scrolling so the placeholders stay in place; if a layout
        // pass is being computed at that moment the freeze is skipped.
        if (freezeLayout) {

            recyclerView.setAdapter(skeletonAdapter);

            if (recyclerView.isComputingLayout() || !freezeLayout) {
                return;
            }

            recyclerView.setLayoutFrozen(true);

        } else {
            recyclerView.setAdapter(skeletonAdapter);
        }
    }

    public static class Builder {

        private LRecyclerViewAdapter adapter;
        private final LRecyclerView recyclerView;
        /**
         * Shimmer and freezeLayout both default to true, and a headerLayoutId of 0 means no header
         * view.
         */
        private boolean shimmer = true;
        private int itemCount = 10;
        private int layoutId = R.layout.skeleton_default_item;
        private int headerLayoutId = 0;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;
        private int shimmerColor;
        private boolean freezeLayout = true;

        public Builder(LRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // The default shimmer color comes from the recycler view's context when the Builder is
            // made, and no setter here replaces it.
            this.shimmerColor = ContextCompat.getColor(recyclerView.getContext(), R.color.skeleton_shimmer_color);
        }

        /**
         * 设置Adapter
         *
         * @param adapter
         * @return
         */
        public Builder setAdapter(LRecyclerViewAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * 设置阴影倾斜角度
         *
         * @param shimmerAngle
         * @return
         */
        public Builder setShimmerAngle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }


        /**
         * 设置显示Item个数
         *
         * @param itemCount
         * @return
         */
        public Builder setItemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }


        /**
         * 设置闪烁周期
         *
         * @param shimmerDuration
         * @return
         */
        public Builder setShimmerDuration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        /**
         * 设置布局冻结
         *
         * @return
         */
        public Builder setFreezeLayout(boolean freezeLayout) {
            this.freezeLayout = freezeLayout;
            return this;
        }

        /**
         * 设置显示的Header布局
         *
         * @return
         */
        public Builder setHeaderLayoutId(int headerLayoutId) {
            this.headerLayoutId = headerLayoutId;
            return this;
        }

        /**
         * 设置显示的Item布局
         *
         * @param layoutId
         * @return
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置是否显示闪烁效果
         *
         * @param shimmer
         * @return
         */
        public Builder setShimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public LRecyclerViewSkeletonScreen build() {
            LRecyclerViewSkeletonScreen skeletonScreen = new LRecyclerViewSkeletonScreen(this);
            skeletonScreen.showSkeleton();
            return skeletonScreen;
        }

    }
}
