package com.bralanix.accountBase.mulRecyclerView

/** The footer row shown while the next page loads. */
class LoadMoreData : ItemData
