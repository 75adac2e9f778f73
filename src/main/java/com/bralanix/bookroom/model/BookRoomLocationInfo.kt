/*
 * Carries the city and location a room search is scoped to, with display name, ids, timezone and
 * opening hours, and passes it around as a Parcel. Instances come from the constructor, from the
 * Parcel creator, or from the Builder through three factory methods that convert server beans and
 * a cached selection. The Builder accepts null for every field and only at build() turns a null
 * showName, cityName or locationName into an empty string. Parcel writes and reads must keep the
 * same field order.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean

@SuppressLint("ParcelCreator")
data class BookRoomLocationInfo(
    /**
     * 界面上显示的name
     */
    val showName: String,

    /**
     * 已选的地址
     */
    val address: String?,

    /**
     *   城市id
     */
    val cityId: String?,

    /**
     *   城市名字
     */
    val cityName: String,

    /**
     *  地点id，多个时集合
     */
    val locationIds: ArrayList<String>?,

    /**
     *  地点UUID，多个时集合
     */
    val locationUUIDs: ArrayList<String>?,

    /**
     *  地点名字
     */
    val locationName: String,

    /**
     *  地点时区
     */

    val timezone: String?,
    /**
     *  营业开始时间
     */
    val openTime: String? = null,
    /**
     *  营业结束时间
     */
    val closeTime: String? = null,
    /**
     * 是否只选择了城市
     */
    private val isOnlySelectCity: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.showName)
        dest.writeString(this.address)
        dest.writeString(this.cityId)
        dest.writeString(this.cityName)
        // writeStringList accepts null and createStringArrayList returns null for it, so a null id
        // list comes back as null rather than empty.
        dest.writeStringList(this.locationIds)
        dest.writeStringList(this.locationUUIDs)
        dest.writeString(this.locationName)
        dest.writeString(this.timezone)
        dest.writeString(this.openTime)
        dest.writeString(this.closeTime)
        // Stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (this.isOnlySelectCity) 1 else 0)
    }

    /**
     * Chainable holder: every setter returns this Builder, and each getter returns what was last
     * set, or null.
     */
    class Builder {
        private var showName: String? = null
        private var address: String? = null
        private var cityId: String? = null
        private var cityName: String? = null
        private var locationIds: ArrayList<String>? = null
        private var locationUUIDs: ArrayList<String>? = null
        private var locationName: String? = null
        private var timezone: String? = null
        private var openTime: String? = null
        private var closeTime: String? = null

        fun setAddress(address: String?): Builder {
            this.address = address
            return this
        }

        fun setCityId(cityId: String?): Builder {
            this.cityId = cityId
            return this
        }

        fun setCityName(cityName: String?): Builder {
            this.cityName = cityName
            return this
        }

        fun setLocationIds(locationIds: ArrayList<String>?): Builder {
            this.locationIds = locationIds
            return this
        }

        fun setLocationUUIDs(locationUUIDs: ArrayList<String>?): Builder {
            this.locationUUIDs = locationUUIDs
            return this
        }

        fun setLocationName(locationName: String?): Builder {
            this.locationName = locationName
            return this
        }

        fun setOpenTime(openTime: String?): Builder {
            this.openTime = openTime
            return this
        }

        fun setCloseTime(closeTime: String?): Builder {
            this.closeTime = closeTime
            return this
        }

        fun setTimezone(timezone: String?): Builder {
            this.timezone = timezone
            return this
        }

        fun setShowName(showName: String?): Builder {
            this.showName = showName
            return this
        }

        fun getAddress(): String? {
            return address
        }

        fun getCityId(): String? {
            return cityId
        }

        fun getCityName(): String? {
            return cityName
        }

        fun getLocationIds(): ArrayList<String>? {
            return locationIds
        }

        fun getLocationUUIDs(): ArrayList<String>? {
            return locationUUIDs
        }

        fun getLocationName(): String? {
            return locationName
        }

        fun getTimezone(): String? {
            return timezone
        }

        fun getOpenTime(): String? {
            return openTime
        }

        fun getCloseTime(): String? {
            return closeTime
        }

        fun getShowName(): String? = showName

        /**
         * A null showName, cityName or locationName becomes "" because the constructor needs
         * non-null strings. Address, ids, timezone and hours pass through unchanged, and
         * isOnlySelectCity takes its default.
         */
        fun build(): BookRoomLocationInfo {
            return BookRoomLocationInfo(
                showName ?: "",
                address,
                cityId,
                cityName ?: "",
                locationIds,
                locationUUIDs,
                locationName ?: "",
                timezone,
                openTime,
                closeTime
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<BookRoomLocationInfo> {
        /**
         * The three !! reads line up with properties that are non-null when written, so they only
         * throw on a Parcel not produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): BookRoomLocationInfo {
            return BookRoomLocationInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BookRoomLocationInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for a null bean. A single locationId or locationUUID is wrapped into a
         * one-element list, and a null one gives a null list. locationName also serves as
         * showName, and no address is set.
         */
        fun fromLocationInfoBean(bean: LocationInfoBean?): BookRoomLocationInfo? {
            if (bean == null) return null
            return Builder().setCityId(bean.cityId)
                .setLocationIds(
                    bean.locationId?.let { arrayListOf(it) }
                )
                .setLocationUUIDs(
                    bean.locationUUID?.let { arrayListOf(it) }
                )
                .setCityName(bean.cityName)
                .setOpenTime(bean.openTime)
                .setCloseTime(bean.closeTime)
                .setTimezone(bean.timezone)
                .setLocationName(bean.locationName)
                .setShowName(bean.locationName)
                .build()
        }

        /**
         * Works like fromLocationInfoBean, but also takes address1 as the address and fills
         * missing hours. A bean with openTime null and closeTime "18:00" yields 08:00 to 18:00.
         */
        fun fromLocationBean(bean: LocationBean?): BookRoomLocationInfo? {
            if (bean == null) return null
            return Builder().setCityId(bean.cityId)
                .setLocationIds(
                    bean.id?.let { arrayListOf(it) }
                )
                .setLocationUUIDs(
                    bean.uuid?.let { arrayListOf(it) }
                )
                .setCityName(bean.cityName)
                .setTimezone(bean.timezone)
                .setLocationName(bean.name)
                .setOpenTime(bean.openTime ?: "08:00")
                .setCloseTime(bean.closeTime ?: "24:00")
                .setAddress(bean.address1)
                .setShowName(bean.name)
                .build()
        }

        /**
         * If only a city was chosen, showName is cityName. Otherwise it is the location names
         * joined by commas, so ["A", "B"] gives "A,B". A null source gives "" in either case.
         */
        fun fromCacheLocation(cacheLocation: CacheLocationBean): BookRoomLocationInfo {
            val showName = if (cacheLocation.isOnlySelectCity) {
                cacheLocation.cityName ?: ""
            } else {
                cacheLocation.locationNames?.joinToString(",")?:""
            }
            return Builder()
                .setCityId(cacheLocation.cityId)
                .setLocationIds(cacheLocation.locationIds)
                .setCityName(cacheLocation.cityName)
                .setShowName(showName)
                .setOpenTime(cacheLocation.openTime)
                .setCloseTime(cacheLocation.closeTime)
                .build()
        }
    }

}
