package com.bralanix.accountBase.mulRecyclerView

/** The footer row shown when no further page has data. */
class LoadNoMoreData : ItemData
