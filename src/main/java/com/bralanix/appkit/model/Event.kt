package com.bralanix.appkit.model

/**
 * An event as the screens show it (EventConvertor.toEvent): times in milliseconds, startDate as
 * yyyy-MM-dd. isFull: the attendee limit is reached and this user is not attending;
 * isAvailable: a restricted event this user may still join or already attends.
 */
data class Event(
    val eventName: String?,
    val eventUUId: String?,
    val imageUrl: String?,
    val locationName: String?,
    val timeRange: String?,
    var startDate: String?,
    val description: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val attendingUserAvatars: List<String>?,
    val attendingUserUUIds: List<String>?,
    var attended: Boolean?,
    val isRestricted: Boolean?,
    val attendLimit: Int?,
    val openShareUrl: String?,
    val reserveSpaceName: String?,
    val isFull: Boolean,
    val isAvailable: Boolean
) {
    fun isAttending(): Boolean = attended == true
}
