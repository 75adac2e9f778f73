/*
 * Pairs a list of conference rooms with an optional list of base strings.
 */
package com.bralanix.serviceapi.bean

import com.bralanix.serviceapi.bean.bookroom.RoomBean

data class RoomDataBean(var conference_rooms: ArrayList<RoomBean>, var base: ArrayList<String>?)
