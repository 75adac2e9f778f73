/*
 * Serializable holder pairing a slot id, editable display text and an optional user.
 */
package com.bralanix.bookroom.model

import com.bralanix.appkit.model.User

import java.io.Serializable

data class ReservedTimeSlot(
        val uuid: String,
        var timeSlotDisplayText: String = "",
        val user: User?) : Serializable
