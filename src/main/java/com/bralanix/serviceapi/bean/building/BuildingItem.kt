/*
 * Describes one listed building and builds a one-line transport summary from its division name,
 * first station and distance in metres.
 */
package com.bralanix.serviceapi.bean.building

import java.math.BigDecimal

data class BuildingItem(val address: String?,
                        val distance: String?,
                        val divisionName: String?,
                        val minPrice: String,
                        val name: String,
                        val transportations: List<Transportation>?,
                        val uuid: String,
                        val virtualTourUrl: String?,
                        val mainPictureUrl: String) {
    /**
     * Returns an empty string when transportations is null or empty; otherwise returns the
     * division and first station, adding the distance when it is present.
     */
    fun getTransportation():String{
        var transportation = ""
        if ((transportations?.size ?: 0) > 0) {
            if (distance == null) {
                transportation = "$divisionName | ${transportations?.get(0)?.station} "
            } else {
                // The BigDecimal constructor throws NumberFormatException if distance is not a
                // numeric string.
                val currentDistance = BigDecimal(distance)
                val target = BigDecimal(1000)
                var distanceString = ""
                // Only values above 1000 are shown in km, rounded half up to two places: 1534
                // becomes "1.53 km", while exactly 1000 stays "1000 m".
                distanceString = if (currentDistance.compareTo(target) == 1) {
                    currentDistance.divide(target).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " km"
                } else {
                    currentDistance.toString() + " m"
                }
                transportation = "$divisionName | ${transportations?.get(0)?.station} | $distanceString"
            }
        }
       return transportation
    }
}
