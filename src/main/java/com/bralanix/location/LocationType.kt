package com.bralanix.location

/**
 * The kind of a row in the location pickers: the whole city or one of its buildings.
 */
enum class LocationType {
    CITY,
    LOCATION
}
