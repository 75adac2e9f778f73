package com.bralanix.building.model

/**
 * A city that has buildings (the list screen's city chips).
 */
data class City(val id: String? = null, val name: String? = null)
