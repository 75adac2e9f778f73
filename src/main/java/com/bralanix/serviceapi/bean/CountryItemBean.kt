/*
 * Holds one country's name, phone code and country code, all nullable.
 */
package com.bralanix.serviceapi.bean

data class CountryItemBean(
    var countryName: String?,
    var phoneCode: String?,
    var countryCode: String?
)
