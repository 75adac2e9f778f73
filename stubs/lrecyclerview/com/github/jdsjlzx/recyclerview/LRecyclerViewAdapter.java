// Stand-in for LRecyclerView's com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (library not served):
// wraps an adapter with the refresh header, added header views, added footer views and the load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
  private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
  private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 100;
  private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 10000;

  private final RecyclerView.Adapter innerAdapter;
  private final List<View> headerViews = new ArrayList<>();
  private final List<View> footerViews = new ArrayList<>();
  private View refreshHeaderView;
  private View loadMoreFooterView;
  private OnItemClickListener onItemClickListener;

  @SuppressWarnings("unchecked")
  public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
    this.innerAdapter = innerAdapter;
    innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() { notifyDataSetChanged(); }
      @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + innerOffset(), count); }
      @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start + innerOffset(), count, payload); }
      @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + innerOffset(), count); }
      @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + innerOffset(), count); }
      @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
    });
  }

  public RecyclerView.Adapter getInnerAdapter() {
    return innerAdapter;
  }

  public void addHeaderView(View view) {
    headerViews.add(view);
    notifyDataSetChanged();
  }

  public void addFooterView(View view) {
    footerViews.add(view);
    notifyDataSetChanged();
  }

  public int getHeaderViewsCount() {
    return headerViews.size();
  }

  /** The load-more footer when one is set, else the first added footer (null without either). */
  public View getFooterView() {
    if (loadMoreFooterView != null) return loadMoreFooterView;
    return footerViews.isEmpty() ? null : footerViews.get(0);
  }

  public int getFooterViewsCount() {
    return footerViews.size();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.onItemClickListener = listener;
  }

  void setRefreshHeaderView(View view) {
    refreshHeaderView = view;
    notifyDataSetChanged();
  }

  void setLoadMoreFooterView(View view) {
    loadMoreFooterView = view;
    notifyDataSetChanged();
  }

  /** Rows before the first inner item: refresh header plus added headers. */
  int innerOffset() {
    return (refreshHeaderView != null ? 1 : 0) + headerViews.size();
  }

  /** The inner adapter's position for an adapter position, or -1 for header and footer rows. */
  public int getInnerPosition(int position) {
    int p = position - innerOffset();
    return p >= 0 && p < innerAdapter.getItemCount() ? p : -1;
  }

  @Override
  public int getItemCount() {
    return innerOffset() + innerAdapter.getItemCount() + footerViews.size() + (loadMoreFooterView != null ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (refreshHeaderView != null) {
      if (position == 0) return TYPE_REFRESH_HEADER;
      position--;
    }
    if (position < headerViews.size()) return TYPE_HEADER_BASE + position;
    position -= headerViews.size();
    int innerCount = innerAdapter.getItemCount();
    if (position < innerCount) return innerAdapter.getItemViewType(position);
    position -= innerCount;
    if (position < footerViews.size()) return TYPE_FOOTER_BASE + position;
    return TYPE_LOAD_MORE_FOOTER;
  }

  @Override
  public long getItemId(int position) {
    int inner = getInnerPosition(position);
    if (inner >= 0) return innerAdapter.getItemId(inner);
    return Long.MIN_VALUE + getItemViewType(position) - (long) Integer.MIN_VALUE;
  }

  private View viewForType(int viewType) {
    if (viewType == TYPE_REFRESH_HEADER) return refreshHeaderView;
    if (viewType == TYPE_LOAD_MORE_FOOTER) return loadMoreFooterView;
    if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
      return footerViews.get(viewType - TYPE_FOOTER_BASE);
    }
    if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
      return headerViews.get(viewType - TYPE_HEADER_BASE);
    }
    return null;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewForType(viewType) != null) {
      // a holder of its own that the header or footer view moves into when bound: the list may hold two holders of
      // one type at once (a change, a scroll), and only its own children may leave it
      FrameLayout box = new FrameLayout(parent.getContext());
      box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new RecyclerView.ViewHolder(box) { };
    }
    return innerAdapter.onCreateViewHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    final int inner = getInnerPosition(position);
    if (inner < 0) {
      View fixed = viewForType(getItemViewType(position));
      if (fixed != null && fixed.getParent() != holder.itemView) {
        ViewParent old = fixed.getParent();
        if (old instanceof ViewGroup) ((ViewGroup) old).removeView(fixed);
        if (fixed.getLayoutParams() == null) {
          fixed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((FrameLayout) holder.itemView).addView(fixed);
      }
      return;
    }
    innerAdapter.onBindViewHolder(holder, inner);
    if (onItemClickListener != null) {
      holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, inner));
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    final int inner = getInnerPosition(position);
    if (inner < 0 || payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      innerAdapter.onBindViewHolder(holder, inner, payloads);
    }
  }
}
