/*
 * A location row that can be parcelled, holding display strings, a LocationType, the source
 * LocationBean and a selection flag. The flag is copied into an ObservableBoolean once, at
 * construction, for data binding. equals, hashCode and toString cover every constructor property
 * but not that observable. writeToParcel and createFromParcel must keep the same field order.
 */
package com.bralanix.location.location

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.bralanix.location.LocationType
import com.bralanix.serviceapi.bean.LocationBean

/**
 * The companion object named CREATOR provides the creator that this lint check looks for.
 */
@SuppressLint("ParcelCreator")
class LocationItem(val id: String,
                   val title: String,
                   val subTitle: String,
                   val distance: String,
                   val tag: String,
                   val type: LocationType,
                   val bean: LocationBean,
                   private var select: Boolean) : Parcelable {
    /**
     * equals and hashCode read select, not this observable, so changing the observable does not
     * change an item's equality.
     */
    val selectedObservable: ObservableBoolean = ObservableBoolean()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (distance != other.distance) return false
        if (tag != other.tag) return false
        if (type != other.type) return false
        // bean is compared with LocationBean's own equals.
        if (bean != other.bean) return false
        if (select != other.select) return false

        return true
    }

    /**
     * Must stay consistent with equals. Each field is folded in with the factor 31, and select
     * adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + bean.hashCode()
        result = 31 * result + if (select) 1 else 0
        return result
    }

    override fun toString(): String {
        return "LocationItem(id=$id, title=$title, subTitle=$subTitle, distance=$distance, tag=$tag, type=$type, bean=$bean, select=$select)"
    }

    /**
     * selectedObservable is declared above this block, so it is already created when set is
     * called.
     */
    init {
        selectedObservable.set(select)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(distance)
        parcel.writeString(tag)
        // The type is stored by its enum name. On reading, valueOf throws if no constant has that
        // name.
        parcel.writeString(type.name)
        // LocationBean must be Serializable and is cast back on reading.
        parcel.writeSerializable(bean)
        // Written as 1 or 0 and read back with != 0.
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationItem> {
        override fun createFromParcel(parcel: Parcel): LocationItem {
            // Reads follow the exact write order. The !! calls throw if any string field was
            // written as null.
            return LocationItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, LocationType.valueOf(parcel.readString()!!), parcel.readSerializable() as LocationBean, parcel.readInt()!=0)
        }

        override fun newArray(size: Int): Array<LocationItem?> {
            return arrayOfNulls(size)
        }
    }

}
