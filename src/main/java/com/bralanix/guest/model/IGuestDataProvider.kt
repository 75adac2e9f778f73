package com.bralanix.guest.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import io.reactivex.disposables.Disposable

/**
 * The guest registrations the screens ask for; GuestDataProviderImpl answers them from the
 * "guest_registration" service.
 */
interface IGuestDataProvider {
    fun getGuestHistory(startAt: String?, endAt: String?, callback: DataProviderCallback<List<Guest?>?>): Disposable

    fun getGuestRegisterDetail(
        email: String?,
        firstName: String?,
        lastName: String?,
        locationId: String?,
        expectedAt: String?,
        guestMobile: String?,
        guestPhoneCode: String?,
        callback: DataProviderCallback<Guest?>
    ): Disposable
}
