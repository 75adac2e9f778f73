/*
 * Backs a profile screen: it reads the active user from ActiveUserManager and turns that user's
 * membership, profile and company data into LiveData for the header, a menu list and a credits
 * tip. It also exposes ViewEvent-wrapped LiveData that the view observes for navigation and
 * dialogs. updateMembershipState must run before the menu is built, because it sets
 * accountOverviewEnabled, which buildMenuItems and updateCreditsTip both read. refreshAll and
 * onRefresh keep that order, then start two asynchronous loads (function links and credit
 * balance), and each load rebuilds the menu through requestMenuRefresh when it returns. The
 * currentUser snapshot is shared by every step and is re-read from ActiveUserManager at the start
 * of each refresh.
 */
package com.bralanix.me.main

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ColorUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.credits.CreditsServiceImpl
import com.bralanix.appkit.ext.listSize
import com.bralanix.appkit.feature.FeatureGating
import com.bralanix.appkit.router.RouterPath
import com.bralanix.foundation.Preference
import com.bralanix.me.R
import com.bralanix.me.model.MeItemModel
import com.bralanix.serviceapi.bean.CreditBalanceInfo
import com.bralanix.serviceapi.bean.MemberCredits
import com.bralanix.serviceapi.bean.Membership
import com.bralanix.serviceapi.bean.MembershipStatus
import com.bralanix.serviceapi.bean.MembershipType
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.VerificationStatus
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

class MeMainViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * Snapshot of the active user, reassigned by updateMembershipState and refreshCredits. Until
     * one of them has run it is null, so emitUserId emits nothing and updateCreditsTip treats the
     * company credits as "0".
     */
    private var currentUser: UserBean? = null


    /**
     * Returns the fixed toolbarEnabled flag, which is false.
     */
    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    protected override fun isLoadingEnabled(): Boolean = loadingEnabled

    private val memberCredits = MutableLiveData<MemberCredits>()
    /**
     * The CreditsServiceImpl instance is created only on the first access to creditsService, which
     * happens in refreshCredits when the user has a company uuid.
     */
    private val creditsServiceLazy = lazy(::initCreditsService)

    /**
     * Holds the same text that updateCreditsTip writes into the first menu item's desc. It is the
     * empty string once the tip has been cleared.
     */
    val creditsTip = MutableLiveData<String>()
    private val creditsService by creditsServiceLazy

    /**
     * Stored through Preference under the given key and defaulting to true. It is passed as the
     * new-tag flag of the account overview menu item each time the menu is built.
     */
    var showAccountNewTag by Preference("preferenceShowAccountOverview", true)

    /**
     * Set only inside requestMenuRefresh; updateCreditsTip edits the first item in place without
     * assigning a new list.
     */
    val menuItems = MutableLiveData<List<MeItemModel>>()

    private val toolbarEnabled = false

    private val loadingEnabled = true

    val nickName = MutableLiveData<String>()

    private val subTitle = MutableLiveData<String>()


    val pictureUrl = MutableLiveData<String>()

    private val subTitleEmpty = MutableLiveData<Boolean>()

    val accountOverviewEnabled = MutableLiveData<Boolean>()

    private fun initCreditsService() = CreditsServiceImpl()

    val creditBalance = MutableLiveData<CreditBalanceInfo>()

    private val accountProgressVisible = MutableLiveData<Boolean>()

    private val completionPercent = MutableLiveData<Int>()
    private val completionText = MutableLiveData<String>()

    private val companyVisible = MutableLiveData<Boolean>()


    val showPersonalInfo = MutableLiveData<Boolean>()


    val companyShortName = MutableLiveData<String>()

    private val companyLogo = MutableLiveData<String>()

    val toastEvent = MutableLiveData<ViewEvent<String>>()

    val userIdEvent = MutableLiveData<ViewEvent<String>>()

    private val loadingEvent3 = MutableLiveData<ViewEvent<Boolean>>()

    val keyCardErrorEvent = MutableLiveData<ViewEvent<Boolean>>()

    val ordersEvent = MutableLiveData<ViewEvent<Boolean>>()

    val keyCardStatusEvent = MutableLiveData<ViewEvent<KeyCardVerifyUserStatusBean>>()

    val filterEvent = MutableLiveData<String>()


    val categoryKey = MutableLiveData<String?>()

    val keyCardEvent = MutableLiveData<ViewEvent<Boolean>>()

    val multiMembershipEvent = MutableLiveData<ViewEvent<Boolean>>()
    val membershipEvent = MutableLiveData<ViewEvent<Boolean>>()
    val passEvent = MutableLiveData<ViewEvent<Boolean>>()
    val memberships = MutableLiveData<List<Membership>>()

    val bookingEvent = MutableLiveData<ViewEvent<Boolean>>()

    val supportEvent = MutableLiveData<ViewEvent<Boolean>>()

    val historyEvent = MutableLiveData<ViewEvent<Boolean>>()

    val companyEvent = MutableLiveData<ViewEvent<String>>()

    val buildingEvent = MutableLiveData<ViewEvent<Boolean>>()

    val walletEvent = MutableLiveData<String>()

    val headerChangedEvent = MutableLiveData<ViewEvent<Boolean>>()
    val reservationEvent = MutableLiveData<ViewEvent<Boolean>>()

    /**
     * Default header styling shown until updateMembershipState runs. A membership type that
     * matches no branch there keeps whatever styling was last set.
     */
    val iconRes = MutableLiveData(R.drawable.b)
    val iconTint = MutableLiveData(R.color.c)
    val iconBadgeRes = MutableLiveData(R.drawable.f)
    val textColor = MutableLiveData(R.color.g)
    val titleColor = MutableLiveData(R.color.h)
    val isBasic = MutableLiveData(false)
    val hasExtraMemberships = MutableLiveData(false)
    val extraCountText = MutableLiveData<String>()
    val showMembershipHint = MutableLiveData(false)
    val verified = MutableLiveData(false)
    val firstName = MutableLiveData("")
    val secondName = MutableLiveData("")
    /**
     * Each gradient is a pair of colour ints; two equal entries produce a flat fill.
     */
    val gradientColors = MutableLiveData(
        intArrayOf(
            ColorUtils.getColor(R.color.c),
            ColorUtils.getColor(R.color.c)
        )
    )
    val secondGradientColors = MutableLiveData(
        intArrayOf(
            ColorUtils.getColor(R.color.c),
            ColorUtils.getColor(R.color.c)
        )
    )
    val weId = MutableLiveData("")
    /**
     * Starts the completion progress at 0 and "0%", so the bound view has values before any user
     * data arrives.
     */
    init {
        completionPercent.value = 0
        completionText.value = "0%"
    }


    /**
     * Does nothing when the user has no company uuid. Otherwise the callback publishes the balance
     * with postValue and then forces a menu refresh, so the credits tip is recomputed even when
     * the menu titles are unchanged.
     */
    private fun refreshCredits() {
        currentUser = ActiveUserManager.getActiveUser()
        currentUser?.companyRole?.company?.uuid?.let {
            creditsService.getCreditsBalanceInfo(it) {
                creditBalance.postValue(it)
                requestMenuRefresh(true)
            }
        }

    }

    /**
     * The first call always publishes a new list. Later calls publish only when the item count or
     * any title differs, or when force is true. For example, a newly returned door_access link
     * adds an item, the count changes and the list is replaced. The credits tip is re-evaluated on
     * every call, whether or not the list was replaced.
     */
    private fun requestMenuRefresh(force: Boolean) {
        if (menuItems.value == null) {
            menuItems.value = buildMenuItems()
        } else {
            val newMenu = buildMenuItems()
            if (isMenuChanged(newMenu) || force) {
                menuItems.value = newMenu
            }
        }
        updateCreditsTip()
    }

    /**
     * Maps the user's membershipType string to icon, badge, tint, text colours and gradients, then
     * overlays state taken from distinctMemberships.
     */
    private fun updateMembershipState() {
        currentUser = ActiveUserManager.getActiveUser()
        currentUser?.apply {
            when (membershipType) {
                MembershipType.BASIC.name -> {
                    isBasic.value = false
                    iconRes.value = R.drawable.a
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    iconBadgeRes.value = R.drawable.f
                    iconTint.value = R.color.b
                    textColor.value = R.color.a
                    titleColor.value = R.color.h
                    showMembershipHint.value = true
                }

                MembershipType.PASS.name -> {
                    isBasic.value = false
                    iconRes.value = R.drawable.d
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    iconBadgeRes.value = R.drawable.g
                    iconTint.value = R.color.c
                    textColor.value = R.color.h
                    titleColor.value = R.color.g
                    showMembershipHint.value = false
                }

                MembershipType.PHYSICAL.name, MembershipType.LXWE.name -> {
                    isBasic.value = false
                    iconRes.value = R.drawable.b
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    iconBadgeRes.value = R.drawable.g
                    iconTint.value = R.color.c
                    textColor.value = R.color.g
                    titleColor.value = R.color.h
                    showMembershipHint.value = false

                }

                MembershipType.MXWE.name -> {
                    isBasic.value = false
                    iconRes.value = R.drawable.c
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.c),
                        ColorUtils.getColor(R.color.c)
                    )
                    iconBadgeRes.value = R.drawable.f
                    iconTint.value = R.color.c
                    textColor.value = R.color.h
                    titleColor.value = R.color.g
                    showMembershipHint.value = false

                }

                MembershipType.WEWORK_EMPLOYEE.name -> {
                    isBasic.value = true
                    iconRes.value = R.drawable.b
                    iconBadgeRes.value = R.drawable.e
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.i),
                        ColorUtils.getColor(R.color.j)
                    )
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.i),
                        ColorUtils.getColor(R.color.j)
                    )
                    iconTint.value = R.color.j
                    textColor.value = R.color.e
                    titleColor.value = R.color.f
                    showMembershipHint.value = false

                }
            }
            // An inactive first membership replaces the first gradient with the R.color.d pair,
            // overriding the colours chosen by type. The second membership does the same to
            // secondGradientColors.
            if (distinctMemberships.listSize() > 0) {
                val active = distinctMemberships!![0].status == MembershipStatus.ACTIVE.name
                if (!active) {
                    gradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.d),
                        ColorUtils.getColor(R.color.d)
                    )
                }
            }
            if (distinctMemberships.listSize() > 1) {
                val active = distinctMemberships!![1].status == MembershipStatus.ACTIVE.name
                if (!active) {
                    secondGradientColors.value = intArrayOf(
                        ColorUtils.getColor(R.color.d),
                        ColorUtils.getColor(R.color.d)
                    )
                }
            }
            // Example: 5 distinct memberships give extraCountText "+3" and hasExtraMemberships
            // true. For 2 or fewer memberships the view is expected to rely on
            // hasExtraMemberships, which is false in that case.
            val size = distinctMemberships.listSize()
            val extraCount = size - 2
            extraCountText.value = "+$extraCount"
            hasExtraMemberships.value = size > 2
            // A null list is published as empty, so notifyMultipleMemberships reads a size of 0.
            this@MeMainViewModel.memberships.value = distinctMemberships ?: emptyList()
            verified.value = (verificationStatus == VerificationStatus.SUCCEEDED.name)

            // Fills the names from the first two memberships. Missing names become empty strings,
            // so the view never receives null.
            if (size >= 2) {
                firstName.value = distinctMemberships!![0].displayName ?: ""
                secondName.value = distinctMemberships!![1].displayName ?: ""
            } else if (size == 1) {
                firstName.value = distinctMemberships!![0].displayName ?: ""
                secondName.value = ""
            } else if (size == 0) {
                firstName.value = ""
                secondName.value = ""
            }
            weId.value = weID ?: ""
            this@MeMainViewModel.nickName.value = this.nickName ?: ""
            this@MeMainViewModel.subTitle.value = this.subTitle ?: ""
            val urlPicture = this.pictures?.firstOrNull()
            // Assigns only when the URL differs, so observers are not re-notified with the same
            // picture.
            if (pictureUrl.value != urlPicture) {
                pictureUrl.value = urlPicture ?: ""
            }
            subTitleEmpty.value = subTitle.isNullOrEmpty()
            // The feature gate is read here, with a default of false. Menu building and the
            // credits tip depend on it, so this step has to come first.
            accountOverviewEnabled.value =
                FeatureGating.isFeatureEnabled("module:/account_overview", false)
            // A rate of exactly 1 hides the progress bar. Any other value, including null, shows
            // it. For example, 0.37 becomes 37 and "37%", and null becomes 0 and "0%".
            if (this.completionRate == 1F) {
                accountProgressVisible.value = false
            } else {
                accountProgressVisible.value = true
                val percent = (this.completionRate?.times(100))?.toInt() ?: 0
                completionPercent.value = percent
                completionText.value =percent.toString() + "%"
            }

            // Shows personal info by default. A non-empty uuid on the user switches the view to
            // the company block, filled with the company logo and short name, where a missing logo
            // becomes "".
            showPersonalInfo.value = true
            companyVisible.value = false

            if (!TextUtils.isEmpty(this.uuid)) {
                showPersonalInfo.value = false
                companyVisible.value = true
                val logo = this.companyRole?.company?.logo ?: ""
                companyLogo.value = logo
                companyShortName.value = this.companyRole?.company?.shortName
            }

        }
    }


    // Shows a low-credits tip on the first menu item while the company has fewer than 25 credits.
    private fun updateCreditsTip() {

        // When the account overview gate is on, buildMenuItems adds the account item first, so
        // this is the item that carries the tip.
        val item = menuItems.value?.firstOrNull()
        val desc = item?.desc ?: ""
        if (accountOverviewEnabled.value == true) {
            // The credits value is a string that defaults to "0", and therefore below the
            // threshold. For example, "24.5" shows the tip if the desc is empty, and "30" clears
            // an existing tip.
            val remainingCredits = currentUser?.companyRole?.company?.credits ?: "0"
            if (remainingCredits.toDouble() < 25.0) {
                if (desc.isNullOrEmpty()) {
                    val tips =
                        BaseApplication.getInstance()!!.getString(R.string.a)
                    // Mutates the existing item rather than publishing a new list, so observers of
                    // menuItems see the text only on a later list change. creditsTip carries it
                    // immediately.
                    menuItems.value?.firstOrNull()?.desc = tips
                    creditsTip.value = tips
                }
            } else if (desc.isNotEmpty()) {
                menuItems.value?.firstOrNull()?.desc = ""
                creditsTip.value = ""
            }
        }
    }

    /**
     * Builds the menu in a fixed order: account overview (only when the gate is on), schedule
     * (unless hidden), orders (only with the order privilege), then one item per cached function
     * link, in link order. Only the door_access and pass_management codes produce items; any other
     * code is skipped.
     */
    private fun buildMenuItems() = arrayListOf<MeItemModel>().apply {
        if (accountOverviewEnabled.value == true) {
            val item = MeItemModel(
                requireApplication().getString(
                    R.string.b
                ),
                requireApplication().getDrawable(R.drawable.i), showAccountNewTag, ""
            )
            add(item)
        }
        if (!ActiveUserManager.isScheduleHidden()) {
            add(
                MeItemModel(
                    requireApplication().getString(
                        R.string.f
                    ),
                    requireApplication().getDrawable(R.drawable.j), false
                )
            )
        }
        if (ActiveUserManager.getPrivilege("we_mark.order", false)) {
            add(
                MeItemModel(
                    requireApplication().getString(
                        R.string.g
                    ),
                    requireApplication().getDrawable(R.drawable.m), false
                )
            )
        }

        ActiveUserManager.getUserFunctionLinks()?.forEach { function ->
            when (function.code) {
                "door_access" -> {
                    add(
                        MeItemModel(
                            requireApplication().getString(
                                R.string.c
                            ),
                            requireApplication().getDrawable(R.drawable.k), false
                        )
                    )
                }

                "pass_management" -> {
                    add(
                        MeItemModel(
                            requireApplication().getString(
                                R.string.d
                            ),
                            requireApplication().getDrawable(R.drawable.l), false
                        )
                    )
                }
            }
        }

    }


    /**
     * Returns false when no list has been published yet. Only the count and the titles at each
     * index are compared, so a change in icon, desc or new-tag alone does not count as a change.
     */
    private fun isMenuChanged(menuItems: List<MeItemModel>): Boolean =
        this.menuItems.value?.let {
            if (it.count() != menuItems.count()) {
                true
            } else {
                for ((index, item) in menuItems.withIndex()) {
                    if (it[index].title != item.title) {
                        return true
                    }
                }
                false
            }
        } ?: false


    /**
     * Runs the header update first so the gate value is ready. The two loads that follow are
     * asynchronous, and each refreshes the menu from its own callback in whatever order they
     * finish.
     */
    fun refreshAll() {
        updateMembershipState()
        fetchFunctionLinks()
        refreshCredits()
    }

    /**
     * Emits only once a user with a non-null id has been loaded by a refresh.
     */
    fun emitUserId() {
        currentUser?.id?.let { userIdEvent.value = ViewEvent(it) }
    }

    /**
     * Runs the same three steps, in the same order, as refreshAll.
     */
    fun onRefresh() {
        updateMembershipState()
        fetchFunctionLinks()
        refreshCredits()
    }

    /**
     * A null response is ignored and the previously saved links stay in use. The links are saved
     * before the rebuild because buildMenuItems reads them from ActiveUserManager.
     */
    fun fetchFunctionLinks() {
        RouterPath.getUserService()?.getUserFunctionLinks {
            if (it != null) {
                ActiveUserManager.saveFunctionLinks(it)
                requestMenuRefresh(false)
            }
        }
    }

    /**
     * Shows loading before the request starts. On success it emits the status only if non-null,
     * then signals loading success. On error it reports the returned message, or a generic app
     * string when that message is null.
     */
    fun verifyUserStatus() {
        getLoadingEvent()?.value = ViewEvent(true)
        RouterPath.getKeyCardService()?.getUserKeyCardStatus({
            it?.let { keyCardStatusEvent.value = ViewEvent(it) }
            getLoadingSuccessEvent()?.value = ViewEvent(true)
        }, {
            getLoadingErrorEvent()?.value = ViewEvent(it ?: requireApplication().getString(com.bralanix.appkit.R.string.a))
        })
    }

    /**
     * Fires only when more than two memberships are held, matching the case where
     * hasExtraMemberships is true.
     */
    fun notifyMultipleMemberships() {
        if ((memberships.value?.size ?: 0) > 2) multiMembershipEvent.value = ViewEvent(true)
    }

    /**
     * A null message is dropped without emitting.
     */
    fun emitToast(message: String?) {
        message?.let { toastEvent.value = ViewEvent(it) }
    }

    fun emitReservation() {
        reservationEvent.value = ViewEvent(true)
    }

    fun emitBooking() {
        bookingEvent.value = ViewEvent(true)
    }

    fun emitKeyCard() {
        keyCardEvent.value = ViewEvent(true)
    }
    fun emitSupport() {
        supportEvent.value = ViewEvent(true)
    }
    /**
     * Sets a plain String rather than a ViewEvent, so the value stays in the LiveData and is
     * delivered again to any new observer.
     */
    fun selectAllFilter() {
        filterEvent.value = "ALL_V2"
    }
    fun emitPass() {
        passEvent.value = ViewEvent(true)
    }

    fun emitMembership() {
        membershipEvent.value = ViewEvent(true)
    }

    fun emitHistory() {
        historyEvent.value = ViewEvent(true)
    }
    fun emitOrders() {
        ordersEvent.value = ViewEvent(true)
    }

}
