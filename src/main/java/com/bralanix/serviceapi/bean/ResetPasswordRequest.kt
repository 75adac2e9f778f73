/*
 * Carries a new password and its confirmation, which defaults to the password when not given, and
 * can be passed through a Parcel.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class ResetPasswordRequest(
       val password: String,
       val passwordConfirmation: String = password ) : Parcelable {
       companion object {
              @JvmField
              val CREATOR = object : Parcelable.Creator<ResetPasswordRequest> {
                     // Reads in the order writeToParcel writes; the !! throws NullPointerException
                     // if a null string comes back, since both fields are non-null.
                     override fun createFromParcel(parcel: Parcel) = ResetPasswordRequest(
                             parcel.readString()!!,
                             parcel.readString()!!)

                     override fun newArray(size: Int)= arrayOfNulls<ResetPasswordRequest>(size)

              }

       }

       override fun describeContents(): Int {
              return 0
       }

       override fun writeToParcel(out: Parcel, flags: Int) {
              out.writeString(password)
              out.writeString(passwordConfirmation)
       }
}
