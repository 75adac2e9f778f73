package com.app.message.model

import com.bralanix.serviceapi.ResCode
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The notification endpoints of the message tab (Network.create). */
interface NotificationService {
    /** The signed-in user's notifications, newest first; opening the list (page 1) marks them all read. */
    @GET("chinaos/messageService/api/v1/notifications")
    fun getNotifications(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<ResCode<List<NotificationMessageItemModel>>>

    /** How many of the signed-in user's notifications are unread. */
    @GET("chinaos/messageService/api/v1/notifications/unread")
    fun getUnreadNotificationCount(): Observable<ResCode<Int>>
}
