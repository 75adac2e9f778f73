/*
 * Holds a guest form's first name, last name and e-mail in a map and checks them whenever
 * validateForm runs, building a GuestItemModel once all three pass. validateForm reads only
 * formFields, so whatever writes typed text into that map must run before it for the check to see
 * current input.
 */
package com.app.book.viewmodel

import android.app.Application
import android.text.Editable
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.serviceapi.bean.GuestItemModel

class GuestViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Forced to false at the start of every validateForm call; it becomes true only after all
     * three checks pass and guestItem has been set.
     */
    private val validLiveData = MutableLiveData<Boolean>()
    private val formFields = MutableLiveData<HashMap<String, String>>()
    private val formList = MutableLiveData<ArrayList<Any>>()

    private val guests = ArrayList<GuestItemModel>()
    private val guestItem = ObservableField<GuestItemModel>()

    init {
        // Seeding all three keys with empty strings makes a fresh form read as empty rather than
        // missing, so validation fails at the first-name check until text arrives.
        formFields.value = HashMap<String, String>().apply {
            this["first"] = ""
            this["last"] = ""
            this["email"] = ""
        }
    }

    // The form is valid only with both names filled in and a valid e-mail address.
    fun validateForm(editable: Editable) {
        // Resetting first means every early return below leaves the form invalid, e.g. clearing
        // the last name after a valid state flips it back to false.
        validLiveData.value = false
        val email = formFields.value?.get("email")
        val last = formFields.value?.get("last")
        val first = formFields.value?.get("first")
        // Checks run first name, last name, then e-mail, and stop at the first failure, so
        // guestItem keeps whatever an earlier successful call set.
        if (first.isNullOrEmpty()) {

            return
        }

        if (last.isNullOrEmpty()) {

            return
        }

        if (!AppUtil.isValidEmail(email)) {

            return
        }

        // Only the first three positional arguments are filled, in the order last name, first
        // name, e-mail; every remaining argument is null.
        guestItem.set(
            GuestItemModel(
                last,
                first,
                email,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null
            )
        )

        validLiveData.value = true
    }
}
