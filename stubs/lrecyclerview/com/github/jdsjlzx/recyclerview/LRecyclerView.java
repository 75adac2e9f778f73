// Stand-in for LRecyclerView's com.github.jdsjlzx.recyclerview.LRecyclerView (library not served): a
// RecyclerView with a pull-to-refresh header, a load-more footer and their callbacks.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
  private boolean pullRefreshEnabled = true;
  private boolean loadMoreEnabled = true;
  private boolean refreshing;
  private boolean loadingMore;
  private boolean noMore;
  private IRefreshHeader refreshHeader;
  private ILoadMoreFooter loadMoreFooter;
  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;
  private LRecyclerViewAdapter wrapper;
  private float lastY = -1;
  private float pullOffset;

  public LRecyclerView(Context context) {
    this(context, null);
  }

  public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setAdapter(@Nullable Adapter adapter) {
    super.setAdapter(adapter);
    wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    attachViews();
  }

  private void attachViews() {
    if (wrapper == null) return;
    wrapper.setRefreshHeaderView(pullRefreshEnabled && refreshHeader != null ? refreshHeader.getHeaderView() : null);
    wrapper.setLoadMoreFooterView(loadMoreEnabled && loadMoreFooter != null ? loadMoreFooter.getFootView() : null);
  }

  public void setRefreshHeader(IRefreshHeader header) {
    refreshHeader = header;
    attachViews();
  }

  /** isCustom is accepted for the callers' form; every footer is used as given. */
  public void setLoadMoreFooter(ILoadMoreFooter footer, boolean isCustom) {
    loadMoreFooter = footer;
    attachViews();
  }

  public void setPullRefreshEnabled(boolean enabled) {
    pullRefreshEnabled = enabled;
    attachViews();
  }

  public void setLoadMoreEnabled(boolean enabled) {
    loadMoreEnabled = enabled;
    attachViews();
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    refreshListener = listener;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  /** Starts a refresh as if the user had pulled: header in its refreshing state, listener called. */
  public void refresh() {
    if (!pullRefreshEnabled || refreshListener == null || refreshing) return;
    refreshing = true;
    noMore = false;
    if (refreshHeader != null) refreshHeader.startRefresh();
    scrollToPosition(0);
    refreshListener.onRefresh();
  }

  /** Loads the next page as a scroll to the end would, unless a load is running or there is no more. */
  public void loadMore() {
    if (loadMoreListener == null || !loadMoreEnabled || loadingMore || refreshing || noMore) return;
    loadingMore = true;
    if (loadMoreFooter != null) loadMoreFooter.onLoading();
    loadMoreListener.onLoadMore();
  }

  /** A refresh or a page load has finished. pageSize is the page length the caller asked for. */
  public void refreshComplete(int pageSize) {
    if (refreshing) {
      refreshing = false;
      if (refreshHeader != null) refreshHeader.finishRefresh();
    }
    if (loadingMore) {
      loadingMore = false;
      if (loadMoreFooter != null) loadMoreFooter.onComplete();
    }
  }

  /** The list now holds itemCount items: a page load that was running has ended. */
  public void loadMore(int itemCount) {
    refreshComplete(itemCount);
  }

  public void setNoMore(boolean noMore) {
    loadingMore = false;
    this.noMore = noMore;
    if (loadMoreFooter != null) loadMoreFooter.setNoMore(noMore);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled) return;
    if (loadingMore || refreshing || noMore) return;
    LayoutManager lm = getLayoutManager();
    Adapter adapter = getAdapter();
    if (lm == null || adapter == null || adapter.getItemCount() == 0) return;
    int last = lastVisiblePosition(lm);
    if (last >= adapter.getItemCount() - 1) {
      loadingMore = true;
      if (loadMoreFooter != null) loadMoreFooter.onLoading();
      loadMoreListener.onLoadMore();
    }
  }

  private int lastVisiblePosition(LayoutManager lm) {
    if (lm instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
    }
    if (lm instanceof StaggeredGridLayoutManager) {
      int max = -1;
      for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) max = Math.max(max, p);
      return max;
    }
    return lm.getItemCount() - 1;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    if (pullRefreshEnabled && refreshHeader != null && refreshListener != null && !refreshing) {
      switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          lastY = e.getRawY();
          pullOffset = 0;
          break;
        case MotionEvent.ACTION_MOVE: {
          if (lastY < 0) lastY = e.getRawY();
          float delta = (e.getRawY() - lastY) / 2f;
          lastY = e.getRawY();
          if (!canScrollVertically(-1) && (delta > 0 || pullOffset > 0)) {
            pullOffset = Math.max(0, pullOffset + delta);
            refreshHeader.onPull(delta, pullOffset);
            if (pullOffset > 0) return false;
          }
          break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          lastY = -1;
          if (pullOffset > 0) {
            pullOffset = 0;
            if (refreshHeader.onRelease()) {
              refreshing = true;
              noMore = false;
              refreshListener.onRefresh();
            }
          }
          break;
        default:
          break;
      }
    }
    return super.onTouchEvent(e);
  }
}
