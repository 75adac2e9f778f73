/*
 * Holds one city's name together with its uuid.
 */
package com.bralanix.serviceapi.bean.building

data class CityInfo(
    val city_name: String,
    val city_uuid: String
)
