/*
 * Swaps a ListView between the caller's BaseAdapter and a ListViewSkeletonAdapter filled with
 * placeholder rows. The Builder starts from ten rows, the default skeleton layout, shimmer on, a
 * duration of 1000 and an angle of 20, plus a color read from the list view's context. build
 * copies these into the skeleton adapter and shows it at once. showOriginal and showSkeleton only
 * call setAdapter, so they can be called in any order and any number of times.
 */
package com.bralanix.widgets.skeleton;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.bralanix.widgets.R;

public class ListViewSkeletonScreen implements SkeletonScreen{

    private final BaseAdapter originalAdapter;
    private final ListViewSkeletonAdapter skeletonAdapter;
    private final ListView listView;

    /**
     * The settings are copied once. builder.context comes only from setContext; the skeleton rows
     * inflate with it, or with the list view's context when it was not set.
     */
    private ListViewSkeletonScreen(Builder builder) {
        this.listView = builder.listView;
        originalAdapter = builder.adapter;
        skeletonAdapter = new ListViewSkeletonAdapter(builder.context != null ? builder.context : builder.listView.getContext());
        skeletonAdapter.setItemCount(builder.itemCount);
        skeletonAdapter.setLayoutId(builder.layoutId);
        skeletonAdapter.setShowShimmer(builder.shimmer);
        skeletonAdapter.setShimmerColor(builder.shimmerColor);
        skeletonAdapter.setShimmerAngle(builder.shimmerAngle);
        skeletonAdapter.setShimmerDuration(builder.shimmerDuration);

    }


    @Override
    public void showOriginal() {
        // Attaches whatever setAdapter stored, which is null if the Builder never received an
        // adapter.
        this.listView.setAdapter(originalAdapter);
    }

    public void showSkeleton() {
        this.listView.setAdapter(skeletonAdapter);
    }


    public static class Builder {

        private BaseAdapter adapter;
        private final ListView listView;
        private boolean shimmer = true;
        private int itemCount = 10;
        private int layoutId = R.layout.skeleton_default_item;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;
        private int shimmerColor;
        private boolean animated = true;
        private Context context;

        public Builder(ListView listView){
            this.listView = listView;
            // The default color is resolved here from the list view's context; setShimmerColorRes
            // overrides it with another color resource looked up the same way.
            shimmerColor = ContextCompat.getColor(listView.getContext(), R.color.skeleton_shimmer_color);
        }


        public Builder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setShimmerAngle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }

        /**
         * Takes a color resource id, not a color value, and resolves it immediately, so the
         * resource must exist for the list view's context.
         */
        public Builder setShimmerColorRes(int color) {
            this.shimmerColor = ContextCompat.getColor(listView.getContext(), color);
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

        /**
         * Used only by the skeleton adapter's inflater; the shimmer color is still resolved from
         * the list view's context.
         */
        public Builder setContext(Activity context) {
                this.context = context;
            return this;
        }

        public Builder setShimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public ListViewSkeletonScreen build() {
            ListViewSkeletonScreen skeletonScreen = new ListViewSkeletonScreen(this);
            skeletonScreen.showSkeleton();
            return skeletonScreen;
        }
    }


}
