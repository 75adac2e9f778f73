package com.bralanix.homepage.model

/**
 * One tool of the home function grid: its type and place, its title and icon, and the "new" or
 * count tag shown on it (tagRes, or the "new" text when tagRes is null).
 */
data class FunctionTool(
    val functionType: FunctionType,
    val index: Int,
    val titleRes: Int,
    val iconRes: Int,
    var tagVisible: Boolean = false,
    var tagRes: Int? = null,
    var itemWidth: Int = 0,
    var itemMargin: Int = 0
)
