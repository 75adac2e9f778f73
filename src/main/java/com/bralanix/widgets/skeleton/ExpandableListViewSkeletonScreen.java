/*
 * Switches an ExpandableListView between its real adapter and an ExpandableListViewSkeletonAdapter
 * by calling setAdapter with one or the other. The Builder collects the group count, row layout,
 * shimmer settings and an optional Activity context. build copies them into a new skeleton adapter
 * once and shows the skeleton at once, so later changes to the Builder do not reach an existing
 * screen.
 */
package com.bralanix.widgets.skeleton;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import com.bralanix.widgets.R;

public class ExpandableListViewSkeletonScreen implements SkeletonScreen{

    private final BaseExpandableListAdapter originalAdapter;
    private final ExpandableListViewSkeletonAdapter skeletonAdapter;
    private final ExpandableListView listView;

    private ExpandableListViewSkeletonScreen(Builder builder) {
        this.listView = builder.listView;
        originalAdapter = builder.adapter;
        // The skeleton adapter inflates rows with builder.context, which is set through
        // setContext, or with the list view's context when that was not called.
        skeletonAdapter = new ExpandableListViewSkeletonAdapter(
                builder.context != null ? builder.context : builder.listView.getContext());
        // itemCount becomes the number of group rows; the child counts follow the skeleton
        // adapter's own per-group rule.
        skeletonAdapter.setGroupCount(builder.itemCount);
        skeletonAdapter.setChildLayoutId(builder.layoutId);
        skeletonAdapter.setShowShimmer(builder.shimmer);
        skeletonAdapter.setShimmerColor(builder.shimmerColor);
        skeletonAdapter.setShimmerAngle(builder.shimmerAngle);
        skeletonAdapter.setShimmerDuration(builder.shimmerDuration);

    }


    @Override
    public void showOriginal() {
        // Attaches whatever setAdapter stored, which is null if the Builder never received an
        // adapter; no flag records which adapter is shown, so repeated calls just reattach the
        // same one.
        this.listView.setAdapter(originalAdapter);
    }

    public void showSkeleton() {
        this.listView.setAdapter(skeletonAdapter);
    }


    public static class Builder {

        private BaseExpandableListAdapter adapter;
        private final ExpandableListView listView;
        /**
         * Shimmer is off by default here, unlike the ListView and LRecyclerView builders; with it
         * off the group rows are still wrapped in a ShimmerLayout but not animated.
         */
        private boolean shimmer = false;
        private int itemCount = 10;
        private int layoutId = R.layout.skeleton_default_item;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;
        private int shimmerColor;
        private boolean animated = true;
        private Context context;

        public Builder(ExpandableListView listView){
            this.listView = listView;
            // The default shimmer color is resolved from the list view's context when the Builder
            // is made, and this Builder has no setter that replaces it.
            shimmerColor = ContextCompat.getColor(listView.getContext(), R.color.skeleton_shimmer_color);
        }


        public Builder setAdapter(BaseExpandableListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setShimmerAngle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }

        public Builder setItemCount(int count) {
            this.itemCount = count;
            return this;
        }

        public Builder setShimmerDuration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setShimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public ExpandableListViewSkeletonScreen build() {
            ExpandableListViewSkeletonScreen skeletonScreen = new ExpandableListViewSkeletonScreen(this);
            // The skeleton is shown straight away; the caller keeps the returned screen to call
            // showOriginal once data arrives.
            skeletonScreen.showSkeleton();
            return skeletonScreen;
        }
    }


}
