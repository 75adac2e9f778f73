package com.bralanix.appkit.model

import java.io.Serializable

/** A building (LocationConvertor.toLocation). */
data class Location(
    val id: String,
    val uuid: String,
    val name: String,
    val description: String,
    val avatarUrl: String?,
    val cityName: String?,
    val address1: String?,
    val address2: String?,
    val wifiName: String?,
    val distance: Any?,
    val zip: String?,
    val cityId: Any?,
    val address: String?,
    val wifiPassword: String?,
    val timezone: String?,
    val printerId: String?,
    val printerPin: String?,
    val latitude: Any?,
    val openTime: String?,
    val closeTime: String?,
    val longitude: Any?
) : Serializable
