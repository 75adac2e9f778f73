// Stand-in for LRecyclerView's pull-to-refresh header contract (library not served).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
  /** The view shown above the list. */
  View getHeaderView();

  /** A downward drag: delta since the last move and the total drag so far, in pixels. */
  void onPull(float delta, float offset);

  /** The finger is lifted: true when the header was pulled far enough to refresh. */
  boolean onRelease();

  /** Shows the refreshing state without a drag. */
  void startRefresh();

  /** Back to the resting state, header collapsed. */
  void finishRefresh();
}
