/*
 * Parcelable result of a third-party login: whether an account is already bound, plus the token
 * issued for the login.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartyLoginResponseBean(

    /**
     * 是否已绑定账号
     */
    val isBindingAccount: Boolean,

    /**
     * 第三方登录 token
     */
    val thirdPartyToken: String

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The flag is stored as an int, with true as 1 and false as 0; the creator treats any
        // nonzero value as true.
        writeInt(if (isBindingAccount) 1 else 0)
        writeString(thirdPartyToken)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyLoginResponseBean> = object :
            Parcelable.Creator<ThirdPartyLoginResponseBean> {

            override fun createFromParcel(parcel: Parcel): ThirdPartyLoginResponseBean {
                // Reads the int before the string, matching writeToParcel; a null token string
                // throws at the !!.
                return ThirdPartyLoginResponseBean(
                    isBindingAccount = parcel.readInt() != 0,
                    thirdPartyToken = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ThirdPartyLoginResponseBean?> = arrayOfNulls(size)
        }

    }

}
