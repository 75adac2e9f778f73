/*
 * Represents a room detail row that pairs a title with an optional company payment account. It is
 * parcelable by writing the title and then the account as a nested Parcelable.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean

@SuppressLint("ParcelCreator")
class PayAccountItem (
    val showTitle: String,
    var account: CompanyAccountBean?
) : RoomDetailListItem(showTitle), Parcelable {

    /**
     * Observable name for data binding. It is set to null at creation and is not written to the
     * parcel, so a recreated item starts with it empty again.
     */
    val accountName = ObservableField<String>()

    init {
        accountName.set(null)
    }

    override fun getItemType(): Int = 6

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(showTitle)
            writeParcelable(account, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayAccountItem> {
        override fun createFromParcel(parcel: Parcel): PayAccountItem {
            return PayAccountItem(parcel.readString().orEmpty(), parcel.readParcelable(PayAccountItem::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<PayAccountItem?> {
            return arrayOfNulls(size)
        }
    }
}
