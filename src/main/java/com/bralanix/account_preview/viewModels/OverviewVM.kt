/*
 * Drives the account overview screen: it restores the saved company and location from Preferences,
 * fetches the member's companies and locations, decides which location is selected, then loads
 * balance and credits for that company. Results reach the view through LiveData for balance,
 * selected location and credits, and through one-shot events for the picker, toasts and the
 * loading indicator. initFromIntent stores the user uuid that loadLocations reads, and
 * restoreState fills the uuids that resolveSelection matches against, so both should run before
 * loadLocations.
 */
package com.bralanix.account_preview.viewModels

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.accountBase.BaseApp
import com.bralanix.accountBase.events.Action
import com.bralanix.accountBase.events.SingleLiveEvent
import com.bralanix.accountBase.events.UserAwareAction
import com.bralanix.accountBase.util.GraphqlParamBuilder
import com.bralanix.accountBase.util.Preferences
import com.bralanix.accountBase.util.TruncateUtil
import com.bralanix.accountBase.viewModels.BaseVM
import com.bralanix.account_preview.R
import com.bralanix.account_preview.model.AccountData
import com.bralanix.account_preview.model.AccountLocationModel
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.dataprovider.credits.CreditsServiceImpl
import com.bralanix.foundation.DataManager
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.service.IFeatureService
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class OverviewVM(private val preferences: Preferences) : BaseVM(preferences) {

    val balanceLive = MutableLiveData<AccountData>()
    val selectedLocationLive = MutableLiveData<AccountLocationModel>()
    val creditsLive = MutableLiveData<String>()
    /**
     * Flat company-and-location list from the last loadLocations; markSelected changes its
     * selected flags in place.
     */
    private var locations: List<AccountLocationModel> = ArrayList()
    val locationsEvent = SingleLiveEvent<Action<List<AccountLocationModel>>>()


    private val creditsService: CreditsServiceImpl by lazy {
        createCreditsServiceImpl()
    }

    var companyUuid: String? = ""
    var locationUuid: String? = ""
    var companyName: String? = ""
    private var userId: String? = ""
    var userUuid: String? = ""
    var companyShortCode: String? = ""


    private val featureService: IFeatureService by lazy {
        createFeatureService()
    }

    /**
     * Replaces whatever the target holds with the generic load-failed text; a null target does
     * nothing.
     */
    private fun postMessage(data: MutableLiveData<UserAwareAction<String?>?>?) {
        val allFailed = BaseApp.appContext.getString(R.string.account_load_failed)
        data?.value = UserAwareAction(allFailed)
    }

    /**
     * The fields are updated first because markSelected at the end reads the new locationUuid and
     * companyUuid; then the choice is published and persisted.
     */
    private fun selectLocation(model: AccountLocationModel) {
        locationUuid = model.locationUuid
        companyUuid = model.companyUuid
        companyName = model.companyName
        companyShortCode = model.companyShortCode
        selectedLocationLive.value = model
        saveSelection(model)
        AccountLocationModel.markSelected(locations, locationUuid, companyUuid)
    }

    private fun saveSelection(model: AccountLocationModel?) {
        model?.let {
            preferences.saveCompanyName(it.companyName)
            preferences.saveCompanyUuid(it.companyUuid)
            preferences.saveCompanyShortCode(it.companyShortCode)
            preferences.saveLocationName(it.locationName)
            it.locationUuid?.let {
                preferences.saveLocation(it)
            }
        }
    }

    /**
     * Matches the restored uuids against the fresh list. With no match and at least two items it
     * falls back to index 1; with fewer, such as a member whose only item is a company header, it
     * clears the saved company and location, opens the picker with what exists and posts the
     * failure text.
     */
    private fun resolveSelection(data: MutableLiveData<UserAwareAction<String?>?>?) {
        val targetModel = AccountLocationModel.findModel(locations, locationUuid, companyUuid)
        if (targetModel == null) {
            if (locations.size >= 2) {
                // item 0 is a company entry, so fall back to the item after it
                selectLocation(locations[1])
                loadAccount(companyUuid)
            } else {
                preferences.saveCompanyUuid("")
                preferences.saveLocation("")
                locationsEvent.value = Action(locations)
                postMessage(data)
            }
        } else {
            if (!TextUtils.isEmpty(targetModel.companyUuid) && targetModel.companyUuid != companyUuid) {
                selectLocation(targetModel)
                loadAccount(companyUuid)
            } else {
                // The company is the same as the restored one, so the match is published without
                // saving it again.
                selectedLocationLive.value = targetModel
                loadAccount(companyUuid)
                AccountLocationModel.markSelected(locations, locationUuid, companyUuid)
            }
        }
    }

    fun restoreState() {
        companyUuid = preferences.getCompanyUuid()
        locationUuid = preferences.getLocation()
        companyName = preferences.getCompanyName()
        companyShortCode = preferences.getCompanyShortCode()
        val activeUser = ActiveUserManager.getActiveUser()
        userId = activeUser?.id
        userUuid = activeUser?.uuid
    }

    /**
     * companyUuid must be non-null or the !! throws. The loading indicator is shown here and
     * hidden on completion or by errorHandler; the credits request runs on its own, and its result
     * is formatted with exact set to true.
     */
    @SuppressLint("CheckResult")
    fun loadAccount(companyUuid: String?) {
        dismissEvent.value = Action(true)
        featureService.getAccountBalance(companyUuid!!).subscribe({
            balanceLive.value = AccountData(it.data.allBalance, it.data.lastModifiedDate)
        }, errorHandler(), {
            dismissEvent.value = Action(false)
        })
        creditsService.getCredits(companyUuid) {
            creditsLive.value = TruncateUtil.formatAmount(it.creditsRest, true)
        }
    }

    @SuppressLint("CheckResult")
    fun loadLocations() {
        val uuid = preferences.getUuid()
        dismissEvent.value = Action(true)
        // Needs the uuid saved by initFromIntent; a null value throws here.
        val params = GraphqlParamBuilder.buildMemberQueryParams(uuid!!)
        featureService.queryMember(params).subscribe({
            // A null response, or one whose data is null, makes the chain yield null, so the elvis
            // branch posts the failure text; a resolveSelection call returns Unit and skips it.
            it?.let {
                it.data?.let {
                    locations = AccountLocationModel.buildItems(it)
                    resolveSelection(toastEvent)
                }
            } ?: postMessage(toastEvent)
        }, errorHandler(), {
            dismissEvent.value = Action(false)
        })
    }

    fun onLocationsClick(view: View?) {
        locationsEvent.value = Action(locations)
    }


    fun initFromIntent(intent: Intent) {
        val preferenceUuid = preferences.getUuid()
        val userUuid = ActiveUserManager.getActiveUser()?.uuid
        // Also true when there is no active user but a uuid is stored, so the old session is
        // cleared.
        if (preferenceUuid != userUuid) {
            preferences.clearSession()
        }
        if (!TextUtils.isEmpty(userUuid)) {
            preferences.saveUuid(userUuid)
        }

        val language = DataManager.getInstance().getLanguage()
        // The checks run in this order, so a tag containing both en and zh is saved as en; other
        // languages leave the stored value unchanged.
        if (language.contains("en")) {
            preferences.saveLanguage("en");
        } else if (language.contains("cn") || language.contains("zh")) {
            preferences.saveLanguage("zh");
        }

        val catUrl = Network.getBaseUrl()
        if (catUrl.isNotEmpty()) {
            preferences.saveCat(catUrl)
        }
    }

    /**
     * Publishes and saves the target even when findModel returns null. The account reloads only
     * when the current company is non-null and differs from the new one, so picking another
     * location in the same company keeps the loaded balance.
     */
    fun reselectLocation(newLocationUuid: String?, newCompanyUuid: String?) {
        val target = AccountLocationModel.findModel(locations, newLocationUuid, newCompanyUuid)
        selectedLocationLive.value = target
        saveSelection(target)
        AccountLocationModel.markSelected(locations, newLocationUuid, newCompanyUuid)
        locationUuid = newLocationUuid
        if (null != companyUuid && companyUuid != newCompanyUuid) {
            companyUuid = newCompanyUuid
            preferences.saveCompanyUuid(companyUuid);
            loadAccount(companyUuid)
        }
    }

    /**
     * Hides the loading indicator and maps the failure to a network error toast; the message check
     * catches host resolution failures that arrive as other exception types.
     */
    private fun errorHandler(): (Throwable)->Unit = {
        this@OverviewVM.dismissEvent.value = Action(false)
        val message = if (it is SocketTimeoutException) {
            BaseApp.appContext.getString(R.string.network_error, "time out")
        } else if (it is ConnectException) {
            BaseApp.appContext.getString(R.string.network_error, " interruption")
        } else if (it is UnknownHostException) {
            BaseApp.appContext.getString(R.string.network_error, "unknown host")
        } else if (!TextUtils.isEmpty(it.message)
            && it.message!!.contains("No address associated with hostname")) {
            BaseApp.appContext.getString(R.string.network_error, "unknown host")
        } else {
            BaseApp.appContext.getString(R.string.network_error, "unknown error")
        }
        toastEvent.value = UserAwareAction(message)
    }

    fun isStored(): Boolean {
        return preferences.showRuleDot
    }

    fun clearFlag() {
        preferences.showRuleDot = false
    }
}
