/*
 * Carries a login failure's code together with the mobile, country code and email tied to it, and
 * moves between components as a Parcelable. Equality, hashing and the text form all use these four
 * fields.
 */
package com.bralanix.serviceapi.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is silenced because CREATOR is supplied by the named companion object below.
 */
@SuppressLint("ParcelCreator")
class LoginError
constructor(
	code: LoginErrorCode,
	mobile: String?,
	countryCode: String?,
	email: String?): Parcelable
{
	val code: LoginErrorCode
	val mobile: String?
	val countryCode: String?
	val email: String?

	init {
		this.code = code
		this.mobile = mobile
		this.countryCode = countryCode
		this.email = email
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is LoginError) {
			return false
		}
		if (this.code != other.code) {
			return false
		}
		if (this.mobile != other.mobile) {
			return false
		}
		if (this.countryCode != other.countryCode) {
			return false
		}
		if (this.email != other.email) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = code.hashCode()
		// Kotlin's hashCode on a nullable value gives 0 for null, so a missing mobile, country
		// code or email still hashes.
		result = (result * 31) + mobile.hashCode()
		result = (result * 31) + countryCode.hashCode()
		result = (result * 31) + email.hashCode()

		return result
	}

	override fun toString(): String {
		return "LoginError(code=$code, mobile=$mobile, countryCode=$countryCode, email=$email)"
	}

	override fun describeContents(): Int {
		return 0
	}

	// Fields are written in a fixed order that createFromParcel must read back in the same order;
	// the code travels as its enum name and is restored with valueOf.
	override fun writeToParcel(out: Parcel, flag: Int) {
		out.run {
			writeString(code.name)
			writeString(mobile)
			writeString(countryCode)
			writeString(email)
		}
	}

	companion object CREATOR : Parcelable.Creator<LoginError> {
		override fun createFromParcel(parcel: Parcel): LoginError {
			return LoginError(
				LoginErrorCode.valueOf(parcel.readString()!!),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<LoginError?> {
			return arrayOfNulls(size)
		}
	}
}
