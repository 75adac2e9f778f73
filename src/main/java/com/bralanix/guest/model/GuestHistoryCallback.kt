/*
 * Converts the history reply into Guest objects, one per bean in the same order, with selected
 * left at its default of false.
 */
package com.bralanix.guest.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.guest.GuestItemBean

class GuestHistoryCallback(callback: DataProviderCallback<List<Guest?>?>) :
    BaseServiceCallback<List<GuestItemBean?>?, List<Guest?>?>(callback) {
    override fun convertData(list: List<GuestItemBean?>?): List<Guest?> {
        val resultList: MutableList<Guest?> = ArrayList()

        // A null list gives an empty list rather than null, while a null element inside the list
        // throws at bean!!.
        if (list == null) return resultList

        for (bean in list) {
            val guest = Guest(
                bean!!.last_name,
                bean.first_name,
                bean.email,
                bean.id,
                bean.location_id,
                bean.guestMobile,
                bean.guestPhoneCode
            )
            resultList.add(guest)
        }
        return resultList
    }
}
