package com.bralanix.widgets.dialog.hotdeskDialog

/**
 * One row of the hot desk reservation summary: a label (string resource), its value, and the
 * row's kind (0 for a plain row).
 */
data class HotDeskReservation(val labelRes: Int, val value: String?, val type: Int)
