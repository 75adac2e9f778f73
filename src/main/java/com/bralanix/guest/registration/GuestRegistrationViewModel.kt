/*
 * Backs a guest registration screen. It holds the form fields as LiveData and recomputes
 * submitEnabled as the user types. It loads recent guest history into guestList and emits one-off
 * dialog, toast and picker requests. Each validate method reads the field being edited from its
 * Editable argument and reads the other fields from the stored LiveData values.
 */
package com.bralanix.guest.registration

import android.app.Application
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.router.navigateForResult
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.foundation.DateUtil
import com.bralanix.guest.model.Guest
import com.bralanix.guest.model.GuestDataProviderImpl
import com.bralanix.guest.model.IGuestDataProvider
import com.bralanix.serviceapi.bean.LocationInfoBean

class GuestRegistrationViewModel(application: Application) :
        BaseActivityViewModel(application) {

    /**
     * Only loadGuestsForLocation sets this, and it keeps the last location passed, including null.
     */
    var selectedLocation: LocationInfoBean? = null
        private set

    val guestList = MutableLiveData<List<Guest>>()

    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val submitEnabled = MutableLiveData<Boolean>()
    val displayName = MutableLiveData<String>()
    val countryCode = MutableLiveData<String>()

    val dialogEvent = MutableLiveData<ViewEvent<Boolean>>()
    val toastEvent = MutableLiveData<ViewEvent<Boolean>>()
    val pickerEvent = MutableLiveData<ViewEvent<Int>>()

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = false

    private val dataProvider: IGuestDataProvider by lazy {
        GuestDataProviderImpl()
    }

    /**
     * Submit is enabled only when the edited text passes isValidEmail and both first and last
     * names are non-empty. A null name value counts as empty.
     */
    fun validateAllFields(s: Editable?) {
        val isValid = AppUtil.isValidEmail(s.toString()) &&
                firstName.value?.isNotEmpty() ?: false &&
                lastName.value?.isNotEmpty() ?: false
        submitEnabled.value = isValid
    }

    /**
     * Here the Editable supplies the first name, while the last name and phone.value come from
     * stored state. A null Editable gives false.
     */
    fun validateWithFirstName(s: Editable?) {
        val isValid = (s?.isNotEmpty() ?: false
                && lastName.value?.isNotEmpty() ?: false
                && AppUtil.isValidEmail(phone.value))
        submitEnabled.value = isValid
    }

    /**
     * Mirrors validateWithFirstName, with the Editable supplying the last name instead.
     */
    fun validateWithLastName(s: Editable?) {
        val isValid = (s?.isNotEmpty() ?: false
                && firstName.value?.isNotEmpty() ?: false
                && AppUtil.isValidEmail(phone.value))
        submitEnabled.value = isValid
    }

    fun loadGuestsForLocation(location: LocationInfoBean?) {
        val activeUser = ActiveUserManager.getActiveUser()
        // Falls back to "86" when there is no active user or the user has no country code.
        countryCode.value = activeUser?.countryCode ?: "86"

        selectedLocation = location
        // Requests history between DateUtil.formatLastMonthIso() and formatNowIso() and hands the
        // request to addDisposable. A null result leaves guestList unchanged, and null entries are
        // dropped, so [g1, null] posts [g1].
        addDisposable(dataProvider.getGuestHistory(DateUtil.formatLastMonthIso(), DateUtil.formatNowIso(), object : DataProviderCallback<List<Guest?>?>(this@GuestRegistrationViewModel) {
            override fun onSuccess(data: List<Guest?>?) {
                super.onSuccess(data)
                data?.let {
                    guestList.value = data.filterNotNull()
                }
            }
        }))
    }

    fun onCountryClick(view: View) {
        // Request code 2 tags the result coming back from the country screen.
        view.navigateForResult("/login/country", 2)
    }

    fun showDialog(show: Boolean) {
        // Each call posts a new ViewEvent wrapper, even when the value repeats.
        dialogEvent.value = ViewEvent(show)
    }

    fun showPicker(position: Int) {
        pickerEvent.value = ViewEvent(position)
    }

    fun showToast(show: Boolean) {
        toastEvent.value = ViewEvent(show)
    }
}
