/*
 * Fetches feed-related backend services from the Services registry by string key. Each accessor
 * calls getService again on every use, and its declared return type fixes the interface expected.
 */
package com.app.feed.model

import com.bralanix.serviceapi.service.IAnnouncementService
import com.bralanix.serviceapi.service.ICommentService
import com.bralanix.serviceapi.service.IFeedService
import com.bralanix.serviceapi.service.IPrivacyService
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services

/** The backend services the feed screens call, from the app's service registry. */
object FeedServiceHelper {
    /**
     * The key must match the one the feed service was registered under; the type comes from the
     * return type.
     */
    fun getFeedService(): IFeedService = Services.getService("feed")

    fun getCommentService(): ICommentService = Services.getService("comment")

    fun privacyService(): IPrivacyService = Services.getService("privacy")

    fun getUserService(): IUserService = Services.getService("user")

    /**
     * Same lookup pattern, with the key "announcement".
     */
    fun announcementApi(): IAnnouncementService = Services.getService("announcement")
}
