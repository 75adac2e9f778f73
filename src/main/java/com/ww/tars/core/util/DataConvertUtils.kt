package com.ww.tars.core.util

import android.content.ContentResolver
import android.content.Intent
import android.provider.ContactsContract
import com.bralanix.serviceapi.bean.LocationBean

/**
 * Turns what a picker screen hands back into the map a page's callback receives (empty when nothing was picked).
 */
object DataConvertUtils {

    /** /login/country: the picked country's phone code and name. */
    fun parseCountryCode(data: Intent?): HashMap<String, String> {
        val result = HashMap<String, String>()
        val code = data?.getStringExtra("countryCode") ?: return result
        result["countryCode"] = code
        result["countryName"] = data.getStringExtra("countryName") ?: ""
        return result
    }

    /** /location/select/single: the picked building. */
    fun parseLocation(data: Intent?): HashMap<String, String> {
        val result = HashMap<String, String>()
        val location = data?.getParcelableExtra<LocationBean>("location") ?: return result
        result["uuid"] = location.uuid ?: ""
        result["name"] = location.name ?: ""
        result["cityUuid"] = location.cityUuid ?: ""
        result["cityName"] = location.cityName ?: ""
        result["address"] = location.address ?: ""
        return result
    }

    /** The contacts picker: the picked phone entry's name and number. */
    fun parseContacts(data: Intent?, resolver: ContentResolver): HashMap<String, String> {
        val result = HashMap<String, String>()
        val uri = data?.data ?: return result
        val columns = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        resolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                result["name"] = cursor.getString(0) ?: ""
                result["phone"] = cursor.getString(1) ?: ""
            }
        }
        return result
    }
}
