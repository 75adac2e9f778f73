/*
 * Holds a reservation result's single mutable, non-null uuid string.
 */
package com.bralanix.serviceapi.bean.user

data class ReserveHotDeskResult (
        var uuid: String
        )
