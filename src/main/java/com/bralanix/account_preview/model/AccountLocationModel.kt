/*
 * Turns member data into one flat list where each company header (itemType 0) is followed by its
 * locations (itemType 1), for a list in which the user picks a location. The companion finds items
 * by uuid pair, finds the selected one and rewrites selection flags in place. Items are
 * Parcelable: they are written field by field and read back in the same order by the Parcel
 * constructor.
 */
package com.bralanix.account_preview.model

import android.os.Parcel
import android.os.Parcelable
import com.bralanix.foundation.DataManager
import com.bralanix.serviceapi.bean.feature.MemberData

class AccountLocationModel() : Parcelable {
    var locationUuid: String? = null
    var locationName: String? = null
    var features: ArrayList<String>? = ArrayList()

    var selected: Boolean = false
    /**
     * 0: Company
     * 1: Location
     */
    var itemType: Int = 0

    var companyName: String? = null
    var companyShortCode: String? = null
    var companyUuid: String? = null


    /**
     * Field order here must match the Parcel constructor exactly, and selected travels as a single
     * byte, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locationUuid)
        dest.writeString(locationName)
        dest.writeStringList(features)
        dest.writeByte((if (selected) 1 else 0).toByte())
        dest.writeInt(itemType)
        dest.writeString(companyName)
        dest.writeString(companyShortCode)
        dest.writeString(companyUuid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountLocationModel> {
            override fun createFromParcel(parcel: Parcel): AccountLocationModel {
                return AccountLocationModel(parcel)
            }

            override fun newArray(size: Int): Array<AccountLocationModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the first item whose location and company uuids both equal the arguments; a null
         * locationUuid with a matching companyUuid finds the company header, whose locationUuid
         * buildItems never sets.
         */
        fun findModel(list: List<AccountLocationModel>?, locationUuid: String?, companyUuid: String?): AccountLocationModel? = list?.find { item ->
            locationUuid == item.locationUuid && companyUuid == item.companyUuid
        }

        @JvmStatic
        fun findSelected(list: List<AccountLocationModel>?): AccountLocationModel? = list?.find { item ->
            item.selected
        }

        /**
         * Null data or a null member gives an empty list. Otherwise one company with two locations
         * yields three items: the header, then both locations in source order.
         */
        fun buildItems(data: MemberData?): List<AccountLocationModel> {
            val dataBeanList: MutableList<AccountLocationModel> = ArrayList()
            if (data == null) {
                return dataBeanList
            }
            if (data.member == null) {
                return dataBeanList
            }

            val member = data.member!!
            member.companies?.forEach { company ->
                val companyModel = AccountLocationModel()
                companyModel.itemType = 0
                companyModel.companyName = company.name
                companyModel.companyUuid = company.uuid
                dataBeanList.add(companyModel)

                company.locations?.forEach { location ->
                    val locationModel = AccountLocationModel()
                    locationModel.itemType = 1
                    // The Chinese name is used only for the exact language value zh_CN; anything
                    // else uses the default name.
                    locationModel.locationName = if (DataManager.getInstance().getLanguage() == "zh_CN") location.chineseName else location.name
                    locationModel.locationUuid = location.uuid
                    locationModel.features = location.features
                    locationModel.companyName = company.name
                    locationModel.companyUuid = company.uuid
                    // Only location items get the short code; company headers leave it null.
                    locationModel.companyShortCode = company.shortCode
                    dataBeanList.add(locationModel)
                }
            }
            return dataBeanList
        }

        /**
         * Sets true only on location items matching both uuids and false on everything else, so
         * any previous selection is cleared.
         */
        fun markSelected(list: List<AccountLocationModel>?, locationUuid: String?, companyUuid: String?) {
            list?.forEach { item ->
                item.selected = item.itemType == 1 && locationUuid == item.locationUuid && item.companyUuid == companyUuid
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        locationUuid = parcel.readString()
        locationName = parcel.readString()
        features = parcel.createStringArrayList()
        selected = parcel.readByte() != 0.toByte()
        itemType = parcel.readInt()
        companyName = parcel.readString()
        companyShortCode = parcel.readString()
        companyUuid = parcel.readString()
    }
}
