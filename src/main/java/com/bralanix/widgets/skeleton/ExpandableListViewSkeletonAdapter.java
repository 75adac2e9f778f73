/*
 * Feeds an ExpandableListView placeholder rows while real data loads: getGroupCount comes from
 * setGroupCount, each group row wraps the layout from setChildLayoutId in a ShimmerLayout, and
 * each child row inflates a fixed skeleton child layout. The setters only store values, and
 * getGroupView reads them on every call, so they must run before the adapter is attached or the
 * list redraws. ExpandableListViewSkeletonScreen is the caller that fills them from its Builder.
 */
package com.bralanix.widgets.skeleton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bralanix.widgets.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ExpandableListViewSkeletonAdapter extends BaseExpandableListAdapter{

    private Context context;
    private int groupCount;
    private int childLayoutId;
    private int shimmerAngle;
    private int shimmerColor;
    private int shimmerDuration;
    private boolean showShimmer;

    public ExpandableListViewSkeletonAdapter(Context context){
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGroup(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getGroupId(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.skeleton_child_item, parent, false);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group n reports n children: group 0 has none and group 3 has three, so a group count of
        // 4 yields 0+1+2+3 = 6 child rows when every group is expanded.
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
            return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ShimmerLayout shimmerLayout = (ShimmerLayout) LayoutInflater.from(context)
                .inflate(R.layout.skeleton_shimmer_layout, parent,false);

        shimmerLayout.setShimmerColor(shimmerColor);
        shimmerLayout.setShimmerAngle(shimmerAngle);
        shimmerLayout.setShimmerAnimationDuration(shimmerDuration);

        // The row is inflated without a parent and then added to the shimmer container; the
        // wrapper is present even when showShimmer is false, which only decides whether the
        // animation starts.
        View view = LayoutInflater.from(context).inflate(childLayoutId,null);

        shimmerLayout.addView(view);

        if (showShimmer) {
            shimmerLayout.startShimmerAnimation();
        }
        return shimmerLayout;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setGroupCount(int groupCount){
        this.groupCount = groupCount;
    }

    public void setChildLayoutId(int childLayoutId){
        this.childLayoutId = childLayoutId;
    }

    public void setShimmerAngle(int shimmerAngle){
        this.shimmerAngle = shimmerAngle;
    }

    public void setShimmerColor(int shimmerColor){
        this.shimmerColor = shimmerColor;
    }

    public void setShimmerDuration(int shimmerDuration){
        this.shimmerDuration = shimmerDuration;
    }

    public void setShowShimmer(boolean showShimmer){
        this.showShimmer = showShimmer;
    }
}
