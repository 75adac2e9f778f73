package com.app.wwc.model

import androidx.fragment.app.Fragment

/**
 * One bottom tab: its title and icon, the page it shows, its TabType value, and whether it is a
 * placeholder whose click runs an action instead of showing a page.
 */
data class TabModel(
    val titleRes: Int,
    val iconRes: Any?,
    val fragment: Fragment?,
    val type: String,
    val isPlaceholder: Boolean = false
)
