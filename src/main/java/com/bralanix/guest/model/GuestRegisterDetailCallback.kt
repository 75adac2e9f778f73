/*
 * Maps the single bean returned by registration to one Guest. A null bean still yields a Guest
 * with every field null, id included, so the result is never null.
 */
package com.bralanix.guest.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.guest.GuestItemBean

class GuestRegisterDetailCallback(callback: DataProviderCallback<Guest?>) :
    BaseServiceCallback<GuestItemBean?, Guest?>(callback) {
    override fun convertData(data: GuestItemBean?): Guest {
        return Guest(
            data?.last_name,
            data?.first_name,
            data?.email,
            data?.id,
            data?.location_id,
            data?.guestMobile,
            data?.guestPhoneCode
        )
    }
}
