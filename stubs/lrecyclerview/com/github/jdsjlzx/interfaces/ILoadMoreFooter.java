// Stand-in for LRecyclerView's load-more footer contract (library not served).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface ILoadMoreFooter {
  View getFootView();

  /** A next page is being loaded. */
  void onLoading();

  /** Loading finished; the footer rests. */
  void onComplete();

  /** No further pages. */
  void setNoMore(boolean noMore);
}
