/*
 * Declares the event operations the screens call: listing cities, paged event search, recommended
 * events, details, and attending or leaving an event. Each call reports through a
 * DataProviderCallback and returns an RxJava Disposable for the caller to dispose.
 */
package com.app.event.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Event
import com.bralanix.serviceapi.bean.location.CityBean
import io.reactivex.disposables.Disposable

/**
 * The event data the screens ask for; EventDataProviderImpl answers it from the "event" service.
 */
interface IEventDataProvider {
    fun getLocationList(callback: DataProviderCallback<List<CityBean>?>): Disposable

    fun getEventList(page: Int?, pageSize: Int?, keyword: String?, uuids: List<String>?, callback: DataProviderCallback<List<Event>?>): Disposable

    fun quitEvent(eventUuid: String?, callback: DataProviderCallback<Any?>): Disposable

    fun getRecommendEventList(callback: DataProviderCallback<List<Event>?>): Disposable

    fun getEventDetail(eventUuid: String?, callback: DataProviderCallback<Event?>): Disposable

    fun attendEvent(eventUuid: String?, callback: DataProviderCallback<Any?>): Disposable
}
