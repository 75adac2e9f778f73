/*
 * Implements IEventDataProvider on the "event" service obtained from Services. Each method wraps
 * the caller's DataProviderCallback in a BaseServiceCallback, subscribes a ServiceObserver to the
 * service's stream and returns the observer's disposable so the caller can keep track of it. The
 * convertData overrides shape each reply: list, recommend and detail calls map EventBean to Event
 * with EventConvertor, while location, attend and quit calls pass the reply through unchanged.
 */
package com.app.event.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.convertor.EventConvertor
import com.bralanix.appkit.model.Event
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.event.EventBean
import com.bralanix.serviceapi.bean.location.CityBean
import com.bralanix.serviceapi.service.IEventService
import com.bralanix.serviceapi.service.Services

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class EventDataProviderImpl : IEventDataProvider {
    /**
     * Looked up and cast once per instance, so a missing or wrongly typed service fails when the
     * provider is created.
     */
    private val eventService: IEventService = Services.getService("event") as IEventService

    override fun getLocationList(callback: DataProviderCallback<List<CityBean>?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<List<CityBean>?, List<CityBean>?>(callback) {
            override fun convertData(responseData: List<CityBean>?): List<CityBean>? = responseData
        })
        // The !! throws NullPointerException if the observer holds no disposable after
        // subscribeWith; every method here returns the same way.
        return eventService.getLocationList().subscribeWith(observer).getDisposable()!!
    }

    override fun getEventList(page: Int?, pageSize: Int?, keyword: String?, uuids: List<String>?, callback: DataProviderCallback<List<Event>?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<List<EventBean>?, List<Event>?>(callback) {
            // A null reply becomes an empty list, so callers get an empty list rather than null;
            // bean order is kept.
            override fun convertData(responseData: List<EventBean>?): List<Event> {
                val events: MutableList<Event> = ArrayList()
                if (responseData != null) {
                    for (bean in responseData) {
                        events.add(EventConvertor.toEvent(bean))
                    }
                }
                return events
            }
        })
        // Paging, keyword and uuid filter are passed through unchanged, nulls included.
        return eventService.getEventList(page, pageSize, keyword, uuids).subscribeWith(observer).getDisposable()!!
    }

    override fun quitEvent(eventUuid: String?, callback: DataProviderCallback<Any?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
            override fun convertData(responseData: Any?): Any? {
                return responseData
            }
        })
        return eventService.quitEvent(eventUuid).subscribeWith(observer).getDisposable()!!
    }

    /**
     * Same EventBean-to-Event mapping as getEventList, but with no paging or filter arguments.
     */
    override fun getRecommendEventList(callback: DataProviderCallback<List<Event>?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<List<EventBean>?, List<Event>?>(callback) {
            override fun convertData(responseData: List<EventBean>?): List<Event> {
                val events: MutableList<Event> = ArrayList()
                if (responseData != null) {
                    for (bean in responseData) {
                        events.add(EventConvertor.toEvent(bean))
                    }
                }
                return events
            }
        })
        return eventService.getRecommendEventList().subscribeWith(observer).getDisposable()!!
    }

    override fun getEventDetail(eventUuid: String?, callback: DataProviderCallback<Event?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<EventBean?, Event?>(callback) {
            // A null reply stays null instead of being converted.
            override fun convertData(responseData: EventBean?): Event? {
                return responseData?.let {
                    EventConvertor.toEvent(it)
                }
            }
        })
        return eventService.getEventDetail(eventUuid).subscribeWith(observer).getDisposable()!!
    }

    /**
     * The reply is passed through unchanged.
     */
    override fun attendEvent(eventUuid: String?, callback: DataProviderCallback<Any?>): Disposable {
        val observer = ServiceObserver(object : BaseServiceCallback<Any?, Any?>(callback) {
            override fun convertData(responseData: Any?): Any? {
                return responseData
            }
        })
        return eventService.attendEvent(eventUuid).subscribeWith(observer).getDisposable()!!

    }
}
