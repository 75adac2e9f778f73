// Stand-in for LRecyclerView's OnLoadMoreListener (library not served).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
  void onLoadMore();
}
