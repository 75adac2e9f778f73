/*
 * Starts a skeleton setup: each bind overload wraps the given list view in a new builder of the
 * matching skeleton screen, chosen by the argument's static type.
 */
package com.bralanix.widgets.skeleton;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Entry point for skeleton screens: bind a list view, configure the returned builder, build.
 */
public final class Skeleton {

    /**
     * Private, so the class is used only through its static bind methods.
     */
    private Skeleton() {
    }

    public static LRecyclerViewSkeletonScreen.Builder bind(LRecyclerView recyclerView) {
        return new LRecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ListViewSkeletonScreen.Builder bind(ListView listView) {
        return new ListViewSkeletonScreen.Builder(listView);
    }

    public static ExpandableListViewSkeletonScreen.Builder bind(ExpandableListView listView) {
        return new ExpandableListViewSkeletonScreen.Builder(listView);
    }
}
