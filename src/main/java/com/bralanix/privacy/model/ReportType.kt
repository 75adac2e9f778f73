package com.bralanix.privacy.model

/** What a report is about: a feed post, a comment or a member. */
enum class ReportType {
    FEED,
    COMMENT,
    USER
}
