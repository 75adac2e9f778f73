package com.bralanix.serviceapi.bean.building

/**
 * An order of the VR preview's buildings: its label, the field sorted by and asc or desc;
 * isSelected for the one in use.
 */
data class SortType(
    var isSelected: Boolean,
    val name: String,
    val type: String,
    val order: String
)
