/*
 * Builds a skeleton row holder by inflating the shimmer wrapper as itemView and placing the
 * caller's row layout inside it.
 */
package com.bralanix.widgets.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralanix.widgets.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * A skeleton row: the row layout inside a ShimmerLayout, which is the holder's itemView.
 */
public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, int innerViewResId) {
        super(inflater.inflate(R.layout.skeleton_shimmer_layout, parent, false));
        ViewGroup layout = (ViewGroup) itemView;
        View view = inflater.inflate(innerViewResId, layout, false);
        // The wrapper takes the inner layout's params, so the row is sized as the inner layout's
        // root asks. If inflation produced no params, the wrapper keeps its own.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            layout.setLayoutParams(lp);
        }
        layout.addView(view);
    }
}
