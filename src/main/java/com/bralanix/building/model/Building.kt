/*
 * Parcelable building model built by the data provider. Every field defaults to null except
 * buildingList, which callers must pass explicitly and which holds detail rows only when built
 * from a detail request.
 */
package com.bralanix.building.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Building(
    val name: String? = null,
    val id: String? = null,
    val uuid: String? = null,
    val address: String? = null,
    val avatarUrl: String? = null,
    val wifiName: String? = null,
    val wifiPassword: String? = null,
    val printerId: String? = null,
    val printerPin: String? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val zip: String? = null,
    val buildingList: List<BuildingDetailListItem>?
) : Parcelable
