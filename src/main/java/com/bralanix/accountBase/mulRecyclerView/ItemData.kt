package com.bralanix.accountBase.mulRecyclerView

/** A row of a list built from item creators (an invoice, or a list footer). */
interface ItemData
