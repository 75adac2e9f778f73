/*
 * Wraps a face-verification bean in a Parcelable model and copies its fields into private strings
 * when it is constructed. Parceling writes only the bean, and reading rebuilds the model through
 * the constructor, so the string copies are derived again instead of being stored.
 */
package com.bralanix.keycard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyFaceBean

@SuppressLint("ParcelCreator")
data class VerifyUserFaceModel(val bean: KeyCardVerifyFaceBean) :
    Parcelable {
    /**
     * Each template turns a null bean field into the text "null", so none of these strings is
     * null.
     */
    private val requestId = "${bean.request_id}"
    private val timeUsed = "${bean.time_used}"
    private val tokenFrontFace = "${bean.token_front_face}"
    private val errorMessage = "${bean.error_message}"
    private val tokenSideFace = "${bean.token_side_face}"
    private val idExceptions = "${bean.id_exceptions}"
    private val resultFaceId = "${bean.result_faceid}"
    private val liveness = "${bean.liveness}"


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(bean, flags)
    }

    companion object CREATOR : Parcelable.Creator<VerifyUserFaceModel> {
        override fun createFromParcel(parcel: Parcel): VerifyUserFaceModel? {
            // The !! throws if the parcel holds no bean, because the constructor requires a
            // non-null one.
            return VerifyUserFaceModel(parcel.readParcelable<KeyCardVerifyFaceBean>(
                VerifyUserFaceModel::class.java.classLoader
            )!!)
        }

        override fun newArray(size: Int): Array<VerifyUserFaceModel?> {
            return arrayOfNulls(size)
        }
    }

}
