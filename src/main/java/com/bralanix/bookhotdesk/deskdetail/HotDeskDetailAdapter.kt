package com.bralanix.bookhotdesk.deskdetail

import com.bralanix.bookhotdesk.model.HotDeskDetailItem
import com.bralanix.widgets.recyclerview.AbstractAdapter

/**
 * The rows of a desk's or a reservation's detail (title, content, optional tip), one layout each.
 */
class HotDeskDetailAdapter(
    items: List<HotDeskDetailItem>?,
    variableId: Int,
    layoutId: (viewType: Int) -> Int
) : AbstractAdapter<HotDeskDetailItem>(items?.toMutableList(), variableId, layoutId)
