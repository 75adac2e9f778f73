/*
 * Converts a service-layer LocationBean into the app's Location model by copying each field into
 * Location's constructor.
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.model.Location
import com.bralanix.serviceapi.bean.LocationBean

object LocationConvertor {

    fun toLocation(locationBean: LocationBean): Location {
        // Only id, uuid, name and description fall back to an empty string when null; every other
        // field is passed through as is, so it can still be null in the Location. The arguments
        // are positional, so they must stay in the same order as Location's constructor
        // parameters.
        return Location(
            locationBean.id ?: "",
            locationBean.uuid ?: "",
            locationBean.name ?: "",
            locationBean.description ?: "",
            locationBean.avatarUrl,
            locationBean.cityName,
            locationBean.address1,
            locationBean.address2,
            locationBean.wifiName,
            locationBean.distance,
            locationBean.zip,
            locationBean.cityId,
            locationBean.address,
            locationBean.wifiPassword,
            locationBean.timezone,
            locationBean.printerId,
            locationBean.printerPin,
            locationBean.latitude,
            locationBean.openTime,
            locationBean.closeTime,
            locationBean.longitude
        )
    }

}
