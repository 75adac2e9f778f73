package com.bralanix.serviceapi.bean

/**
 * A survey the app reminds users of with a banner; the newest by publishedAt (ISO date) is shown.
 */
data class SurveyRemindersBean(
    val publishedAt: String? = null,
    val uuid: String? = null,
    val surveyLink: String? = null,
    val surveyPageTitle: String? = null,
    val reminderCaption: String? = null,
    val reminderButtonText: String? = null
)
