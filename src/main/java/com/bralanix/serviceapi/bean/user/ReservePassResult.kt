/*
 * Holds a pass reservation's single mutable, non-null uuid string.
 */
package com.bralanix.serviceapi.bean.user

data class ReservePassResult (
        var uuid: String
        )
