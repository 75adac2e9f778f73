/*
 * Fetches guest history and registers guests through the guest service, handing each reply to a
 * callback that converts service beans into Guest objects. Both methods take the same path: wrap
 * the caller's callback in a converting callback inside a ServiceObserver, fill a request bean,
 * subscribe the observer to the service call and return its Disposable. The service is looked up
 * on first use and then reused.
 */
package com.bralanix.guest.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.guest.GuestRecordBean
import com.bralanix.serviceapi.bean.guest.GuestRegisterBean
import com.bralanix.serviceapi.service.IGuestService
import com.bralanix.serviceapi.service.Services

import io.reactivex.disposables.Disposable

class GuestDataProviderImpl : IGuestDataProvider {
    /**
     * The lookup by name happens on first access through guestService, and the cast throws if the
     * returned service is not an IGuestService.
     */
    private val guestServiceLazy = lazy {
        Services.getService("guest_registration") as IGuestService
    }

    override fun getGuestHistory(
        startAt: String?,
        endAt: String?,
        callback: DataProviderCallback<List<Guest?>?>
    ): Disposable {
        val observer = ServiceObserver(GuestHistoryCallback(callback))

        val recordBean = GuestRecordBean().apply {
            setStartAt(startAt)
            setEndAt(endAt)
        }

        // The !! throws if the observer holds no Disposable after subscribing, so a null is never
        // returned.
        return guestService
            .getGuestHistory(recordBean)
            .subscribeWith(observer)
            .getDisposable()!!
    }

    override fun getGuestRegisterDetail(
        email: String?,
        firstName: String?,
        lastName: String?,
        locationId: String?,
        expectedAt: String?,
        guestMobile: String?,
        guestPhoneCode: String?,
        callback: DataProviderCallback<Guest?>
    ): Disposable {
        val observer = ServiceObserver(GuestRegisterDetailCallback(callback))

        val registerBean = GuestRegisterBean().apply {
            setEmail(email)
            setFirstName(firstName)
            setLastName(lastName)
            setLocationId(locationId)
            setExpectedAt(expectedAt)
            setGuestMobile(guestMobile)
            setGuestPhoneCode(guestPhoneCode)
        }

        return guestService
            .registerGuest(registerBean)
            .subscribeWith(observer)
            .getDisposable()!!
    }

    private val guestService: IGuestService
        get() = guestServiceLazy.value
}
