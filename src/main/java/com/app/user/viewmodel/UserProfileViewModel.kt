/*
 * Backs a user profile screen by turning one fetched user record into many LiveData values that
 * the layout binds to. bindUser stores the viewed id, compares it with the stored preJsonId to set
 * the self flags, seeds zero follower texts and calls loadUser, which fills every field from the
 * service response. Follow, hide and mute actions call the user service and, on success, change
 * the local flags, follower count and status through updateFollowerCount and updateStatus, then
 * post RxBus messages for other screens. Click handlers open routes, start a call or email, or
 * post a ViewEvent for the view to handle. userId is set only by bindUser, and loadUser,
 * toggleFollow and onReportClick read it, so bindUser must run first.
 */
package com.app.user.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.user.R
import com.app.user.model.FlowModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IUserService
import java.util.TreeMap

class UserProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Persisted id read through Preference under the key "preferenceUserId", defaulting to empty.
     * bindUser and loadUser compare it with the viewed id to decide whether the profile is the
     * owner's own.
     */
    var preJsonId: String by Preference("preferenceUserId", "")

    val loading = MutableLiveData<Boolean>()
    val nickName = MutableLiveData<String>()
    val headline = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val addressText = MutableLiveData<SpannableStringBuilder>()
    /**
     * Local follower total, taken from friendship.followerNum on load. updateFollowerCount changes
     * it by one and rebuilds the text from it, so it stays 0 when the loaded bean has no
     * friendship.
     */
    var followerCount: Int? = 0
    /**
     * Last profile returned by loadUser, or null before that. Every action and click handler that
     * starts with user?.apply does nothing while it is null.
     */
    var user: UserBean? = null
    val followingCountText = MutableLiveData<SpannableStringBuilder>()
    val followerCountText = MutableLiveData<SpannableStringBuilder>()
    val following = MutableLiveData<Boolean>()

    val profileLoaded = MutableLiveData<Boolean>()
    val selfIntroduction = MutableLiveData<String>()

    val mobile = MutableLiveData<String>()
    val email = MutableLiveData<String>()

    val companyLogo = MutableLiveData<String>()
    val companyShortName = MutableLiveData<String>()
    val companyMemberCount = MutableLiveData<String>()

    val statusText = MutableLiveData<String>()
    val statusIcon = MutableLiveData<Drawable>()

    val genderIcon = MutableLiveData<Drawable>()
    val contactFlows = MutableLiveData<List<FlowModel>>()
    val skillFlows = MutableLiveData<List<FlowModel>>()
    val hasSkills = MutableLiveData<Boolean>()
    val hideContact = MutableLiveData<Boolean>()
    val hasContacts = MutableLiveData<Boolean>()

    val companyVisible = MutableLiveData<Boolean>()
    val showLocation = MutableLiveData<Boolean>()
    val hasBasicInfo = MutableLiveData<Boolean>()
    val showEmpty = MutableLiveData<Boolean>()
    val notSelf = MutableLiveData<Boolean>()
    val isSelf = MutableLiveData<Boolean>()
    val terminated = MutableLiveData<Boolean>()
    val contactHint = MutableLiveData<String>()
    val pictures = MutableLiveData<List<String>>()

    val blacklisted = MutableLiveData<Boolean>()
    val muteFlag = MutableLiveData<Boolean>()
    val blockedReverse = MutableLiveData<Boolean>()

    /**
     * One-shot signals for the view. moreEvent comes from onMoreClick and followEvent from
     * onFollowClick. toggleEvent always carries the current blacklisted value.
     */
    val moreEvent = MutableLiveData<ViewEvent<Boolean>>()
    val followEvent = MutableLiveData<ViewEvent<Boolean>>()
    val toggleEvent = MutableLiveData<ViewEvent<Boolean>>()

    /**
     * Closes the hosting activity through navigateBack when a bound view is clicked.
     */
    val clickListener = View.OnClickListener { navigateBack(it) }

    /**
     * Application context captured in init. The context!! calls in buildStyledText, loadUser and
     * FlowModel construction depend on it being set there.
     */
    var context: Context? = null
        private set

    var userId: String? = null
        private set
    /**
     * Company id taken from the last loaded company, for onCompanyClick. A later load whose
     * company is null leaves the old value in place.
     */
    var companyId: String? = null

    /**
     * Posts profileLoaded true and showEmpty false before any data arrives, so the layout starts
     * in its filled state.
     */
    init {
        profileLoaded.postValue(true)
        showEmpty.postValue(false)
        context = application.applicationContext
    }

    /**
     * Sends a "click" analytics event. The feature and screen names are fixed, and only the object
     * id changes per caller.
     */
    private fun trackClick(objectId: String) {
        val properties = HashMap<String, String>()
        properties["feature"] = "profile"
        properties["object"] = objectId
        properties["screen_name"] = "user_profile_detail"
        AnalyticsUtil.trackEvent("click", properties)
    }

    /**
     * Applies colour, bold and an absolute size over [start, end). The true flag on
     * AbsoluteSizeSpan means the size is in dip. For example, a count of 1234 gives end 4, so only
     * the first four characters are styled. With the defaults start = end = 0, the range is empty.
     */
    fun buildStyledText(text: String?, start: Int = 0, end: Int = 0, colorId: Int = R.color.profile_highlight, size: Int = 14): SpannableStringBuilder {
        val result = SpannableStringBuilder(text)
        var color = ContextCompat.getColor(context!!, colorId)
        result.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        result.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        result.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return result
    }

    /**
     * The loading argument goes to SubObserver unchanged. The loading LiveData is a separate
     * value: it is posted true on success and false on error.
     */
    fun loadUser(loading: Boolean = true) {
        Network.create(IUserService::class.java)
            .getUserProfile(userId)
            .subscribe(SubObserver(object : CallBack<UserBean>() {
                // Even when bean is null, the success path still posts loading true and a
                // toggleEvent; only the field updates inside the null check are skipped.
                override fun onSuccess(bean: UserBean?) {
                    user = bean

                    if (bean != null) {
                        // selfIntroduction is set with value, not postValue, so the hasBasicInfo
                        // and showLocation checks below read this load's text straight away.
                        selfIntroduction.value = bean.selfIntroduction
                        mobile.postValue(bean.mobile)
                        email.postValue(bean.email)
                        nickName.postValue(bean.nickName)
                        terminated.postValue(bean.terminated ?: false)

                        // Builds the subtitle as "subTitle - shortName", or either part alone, or
                        // an empty string. For example, "Engineer" and "Acme" give "Engineer -
                        // Acme", and an empty subTitle with "Acme" gives "Acme".
                        val stringBuilder = StringBuffer()
                        val shortName = bean.companyRole?.company?.shortName
                        if (!TextUtils.isEmpty(bean.subTitle)) {
                            stringBuilder.append(bean.subTitle)
                            if (!TextUtils.isEmpty(shortName)) {
                                stringBuilder.append(" - ")
                            }
                        }
                        if (!TextUtils.isEmpty(shortName)) {
                            stringBuilder.append(shortName)
                        }
                        subtitle.postValue(stringBuilder.toString())
                        pictures.postValue(bean.pictures)
                        // Only "M" and "F" pick an icon. Any other gender, or null, leaves
                        // genderIcon at its earlier value.
                        when (bean.gender) {
                            "M" -> {
                                genderIcon.postValue(ContextCompat.getDrawable(context!!, R.drawable.ic_gender_male))
                            }
                            "F" -> {
                                genderIcon.postValue(ContextCompat.getDrawable(context!!, R.drawable.ic_gender_female))
                            }
                        }
                        // following is reset to false first, so it stays false when the bean has
                        // no friendship. In that case the count texts keep the zero values seeded
                        // by bindUser.
                        following.postValue(false)
                        bean.friendship?.apply {
                            followerCount = followerNum
                            // The styled range is the digit count of the number, so only the
                            // leading characters of the formatted string are highlighted. If no
                            // activity is on top, the text passed in is null.
                            followingCountText.postValue(buildStyledText(BaseApplication.topActivity?.getString(R.string.profile_followed_count, followedNum), 0, followedNum.toString().length))
                            followerCountText.postValue(buildStyledText(BaseApplication.topActivity?.getString(R.string.profile_follower_count, followerNum), 0, followerNum.toString().length))
                            following.postValue(isFollowing)
                            // These three flags use value so that updateStatus and the toggleEvent
                            // at the end read them in this same call.
                            blacklisted.value = isHide
                            muteFlag.value = isBlock
                            blockedReverse.value = isBlockReverse
                        }

                        // hideContact starts false and changes only if a mobile or email exists.
                        // If the bean hides contacts, only the owner gets it posted true, along
                        // with the hidden hint. Otherwise everyone gets it true, and only the
                        // owner gets the visible hint.
                        hideContact.postValue(false)
                        if (!TextUtils.isEmpty(bean.mobile) || !TextUtils.isEmpty(bean.email)) {
                            if (bean.hideContact == true) {
                                // Hidden contacts stay visible only to the profile owner
                                if (preJsonId == bean.id) {
                                    BaseApplication.topActivity?.getString(R.string.profile_contact_hidden)?.let {
                                        contactHint.postValue(it)
                                    }
                                    hideContact.postValue(true)
                                }
                            } else {
                                hideContact.postValue(true)
                                if (preJsonId == bean.id) {
                                    BaseApplication.topActivity?.getString(R.string.profile_contact_visible)?.let {
                                        contactHint.postValue(it)
                                    }
                                }
                            }
                        }
                        // hasContacts becomes true only when at least one contact field is
                        // non-empty. Contacts are added in a fixed order with type codes 1 to 4,
                        // and empty ones are skipped. When bean.contact is null, contactFlows
                        // keeps its earlier list.
                        hasContacts.value = false
                        bean.contact?.let {
                            val list = ArrayList<FlowModel>()
                            if (!TextUtils.isEmpty(it.facebook)) {
                                list.add(FlowModel(context!!, it.facebook, R.drawable.ic_contact_facebook, 1))
                            }
                            if (!TextUtils.isEmpty(it.twitter)) {
                                list.add(FlowModel(context!!, it.twitter, R.drawable.ic_contact_twitter, 2))
                            }
                            if (!TextUtils.isEmpty(it.linkedin)) {
                                list.add(FlowModel(context!!, it.linkedin, R.drawable.ic_contact_linkedin, 3))
                            }
                            if (!TextUtils.isEmpty(it.wechat)) {
                                list.add(FlowModel(context!!, it.wechat, R.drawable.ic_contact_wechat, 4))
                            }
                            contactFlows.value = list
                            if ((contactFlows.value?.size ?: 0) > 0) {
                                hasContacts.value = true
                            }
                        }

                        // hasBasicInfo needs either an introduction or contacts, while
                        // showLocation below needs both. Both checks rely on the synchronous value
                        // writes made above.
                        hasBasicInfo.postValue(false)
                        if (!TextUtils.isEmpty(selfIntroduction.value) || hasContacts.value == true) {
                            hasBasicInfo.postValue(true)
                        }

                        showLocation.postValue(false)
                        if (!TextUtils.isEmpty(selfIntroduction.value) && hasContacts.value == true) {
                            showLocation.postValue(true)
                        }

                        hasSkills.postValue(false)
                        // Each skill is wrapped in a FlowModel that holds the skill itself. When
                        // skills is null, skillFlows keeps its earlier list and hasSkills stays
                        // false.
                        bean.skills?.let { skills ->
                            val list = ArrayList<FlowModel>()
                            skills.forEach {
                                val item = FlowModel(context!!, it.name)
                                item.skill = it
                                list.add(item)
                            }
                            skillFlows.value = list
                            if ((skillFlows.value?.size ?: 0) > 0) {
                                hasSkills.postValue(true)
                            }
                        }

                        // companyVisible turns true whenever companyRole exists, even when its
                        // company is null. A null memberNum is replaced by 1, both for choosing
                        // the plural and as the number shown.
                        companyVisible.postValue(false)
                        bean.companyRole?.also {
                            it.company?.apply {
                                companyId = this.id
                                companyLogo.postValue(this.logo)
                                companyShortName.postValue(this.shortName)
                                companyMemberCount.postValue(context?.resources?.getQuantityString(R.plurals.company_member_count, memberNum?.toInt() ?: 1, memberNum?.toInt() ?: 1))
                            }
                            companyVisible.postValue(true)
                        }
                        // Two posts are made in order, so the last one wins: profileLoaded ends
                        // false only when the subtitle is empty and the gender is null.
                        profileLoaded.postValue(true)
                        if (TextUtils.isEmpty(bean.subTitle) && bean.gender == null) {
                            profileLoaded.postValue(false)
                        }
                        // The styled range runs from the end of the prefix to the end of the text.
                        // For example, an 8-character prefix and "Paris" give a 14-character text
                        // styled from 8 to 14, which includes the joining space.
                        bean.location?.let {
                            it.address?.let {
                                val prefix = BaseApplication.topActivity?.getString(R.string.profile_location_prefix)
                                val text = "$prefix $it"
                                addressText.postValue(buildStyledText(text, prefix?.length ?: 0, text.length, R.color.profile_address))
                            }
                        }
                        // Runs after all three privacy flags are set for this load, so the status
                        // matches them.
                        updateStatus()
                    }
                    this@UserProfileViewModel.loading.postValue(true)
                    blacklisted.value?.let {
                        toggleEvent.postValue(ViewEvent(it))
                    }
                }

                override fun onError(errCode: Int?, msg: String?) {
                    this@UserProfileViewModel.loading.postValue(false)
                }
            }, loading))
    }

    /**
     * Any non-null argument marks the user hidden. If the viewer was following,
     * updateFollowerCount then flips following to false and lowers the count by one.
     */
    fun setBlacklisted(blocked: String?) {
        blocked?.let {
            blacklisted.value = true
            updateStatus()
            if (following.value == true) {
                updateFollowerCount()
            }
        }
    }

    /**
     * Calls unhide or hide depending on the current blacklisted value, sending only the user id.
     * Errors are ignored, so the local state changes only on success.
     */
    fun toggleBlacklist() {
        user?.apply {
            val map = HashMap<String, Any?>()
            map["userId"] = this.id
            if (blacklisted.value == true) {
                Network.create(IUserService::class.java).unhideUser(map)
                    .subscribe(SubObserver(object : CallBack<Boolean>() {
                        override fun onSuccess(bean: Boolean?) {
                            // After clearing the flag, the toggleEvent carries false and other
                            // subscribers are told through "rxPrivacyCancel".
                            clearBlacklisted(this@apply.id)
                            blacklisted.value?.let {
                                toggleEvent.postValue(ViewEvent(it))
                            }
                            RxBus.getInstance().post("rxPrivacyCancel", this@apply.id!!)
                            BaseApplication.topActivity?.apply {
                                ToastUtil.getInstance().show(this, this.getString(R.string.profile_unhide_success), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun onError(errCode: Int?, msg: String?) {

                        }
                    }, true))
            } else {
                Network.create(IUserService::class.java).hideUser(map)
                    .subscribe(SubObserver(object : CallBack<Boolean>() {
                        override fun onSuccess(bean: Boolean?) {
                            // setBlacklisted may also drop the follow locally, before the feed and
                            // message subscribers are told that this user is hidden.
                            setBlacklisted(this@apply.id)
                            blacklisted.value?.let {
                                toggleEvent.postValue(ViewEvent(it))
                            }
                            RxBus.getInstance().post("feedList", RxProxyModel("BLACK_LIST", this@apply.id, null))
                            RxBus.getInstance().post("rx_msg_user", RxMessage("user_mute", this@apply.id))
                            BaseApplication.topActivity?.apply {
                                ToastUtil.getInstance().show(this, this.getString(R.string.profile_hidden), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun onError(errCode: Int?, msg: String?) {

                        }
                    }, true))
            }
        }

    }

    /**
     * The else branch sets only notSelf, so isSelf keeps whatever value it had. The zero seed
     * styles one character, which is the length of "0", until loadUser replaces the texts.
     */
    fun bindUser(id: String?) {
        userId = id
        if (id == preJsonId) {
            isSelf.postValue(true)
            notSelf.postValue(false)
        } else {
            notSelf.postValue(true)
        }

        followingCountText.postValue(buildStyledText(BaseApplication.topActivity?.getString(R.string.profile_followed_count, 0), 0, 1))
        followerCountText.postValue(buildStyledText(BaseApplication.topActivity?.getString(R.string.profile_follower_count, 0), 0, 1))
        loadUser(true)
    }

    /**
     * Chooses unblock or block from muteFlag. Blocking also drops a follow locally, in the same
     * way as hiding. Failures are ignored.
     */
    fun toggleMute() {
        user?.apply {
            val map = HashMap<String, Any?>()
            map["userId"] = this.id
            if (muteFlag.value == true) {
                Network.create(IUserService::class.java).unblockUser(map)
                    .subscribe(SubObserver(object : CallBack<Boolean>() {
                        override fun onSuccess(bean: Boolean?) {
                            muteFlag.value = false
                            updateStatus()
                            RxBus.getInstance().post("rxPrivacyCancel", this@apply.id!!)
                            BaseApplication.topActivity?.apply {
                                ToastUtil.getInstance().show(this, this.getString(R.string.profile_unblock_success), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun onError(errCode: Int?, msg: String?) {
                        }
                    }, true))
            } else {
                Network.create(IUserService::class.java).blockUser(map)
                    .subscribe(SubObserver(object : CallBack<Boolean>() {
                        override fun onSuccess(bean: Boolean?) {
                            muteFlag.value = true
                            updateStatus()
                            if (following.value == true) {
                                updateFollowerCount()
                            }
                            RxBus.getInstance().post("feedList", RxProxyModel("BLACK_LIST", this@apply.id, null))
                            RxBus.getInstance().post("rx_msg_user", RxMessage("user_mute", this@apply.id, true))
                            BaseApplication.topActivity?.apply {
                                ToastUtil.getInstance().show(this, this.getString(R.string.profile_blocked), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun onError(errCode: Int?, msg: String?) {
                        }
                    }, true))
            }
        }

    }

    /**
     * Flips following and moves the count the opposite way. For example, 10 followers while
     * following gives 9 with following false, and 10 while not following gives 11. following must
     * already hold a value because of the !!.
     */
    fun updateFollowerCount() {
        followerCount = if (following.value == true) followerCount?.minus(1) else followerCount?.plus(1)
        followerCountText.postValue(buildStyledText(BaseApplication.topActivity?.getString(R.string.profile_follower_count, followerCount), 0, followerCount.toString().length))
        following.postValue(!following.value!!)
    }

    /**
     * Opens the company page only when a company id was loaded, but the click is tracked either
     * way.
     */
    fun onCompanyClick(view: View) {
        companyId?.apply {
            val properties = Bundle()
            properties.putString("company_id", this)
            view.navigateFromView("/company/profile", properties)
        }
        trackClick("company")
    }

    fun onEmailClick(view: View) {
        user?.apply {
            email?.apply {
                AppUtil.sendEmail(view.context, this)
            }
        }
    }

    /**
     * The same request both follows and unfollows, and the local state flips on success. A follow
     * also clears any hide or mute, refreshes the status and posts "rxPrivacyCancel". userId!!
     * requires bindUser to have run.
     */
    fun toggleFollow() {
        val data = TreeMap<String, Any?>()
        data["follower"] = userId
        data["type"] = "M2M"
        Network.create(IUserService::class.java).followUser(data)
            .subscribe(SubObserver(object : CallBack<Boolean>() {
                override fun onSuccess(bean: Boolean?) {
                    updateFollowerCount()
                    if (blacklisted.value == true || muteFlag.value == true) {
                        blacklisted.value = false
                        muteFlag.value = false
                        updateStatus()
                        RxBus.getInstance().post("rxPrivacyCancel", userId!!)
                    }
                    blacklisted.value?.let {
                        toggleEvent.postValue(ViewEvent(it))
                    }
                }

                override fun onError(errCode: Int?, msg: String?) {
                }
            }, true))
    }

    /**
     * Ignored until loadUser has set following. It only posts followEvent for the view. Analytics
     * are sent only when the viewer is not yet following.
     */
    fun onFollowClick(view: View) {
        if (following.value == null) {
            return
        }
        followEvent.postValue(ViewEvent(true))
        if (following.value == false) {
            trackClick("follow")
        }
    }

    /**
     * Opens the followed list for the loaded user. The click is tracked even when no user is
     * loaded.
     */
    fun onFollowedClick(view: View) {
        user?.apply {
            val properties = Bundle()
            properties.putString("userId", this.id)
            view.navigateFromView("/user/followlists", properties)
        }
        trackClick("followed")
    }

    /**
     * Opens the follower list with the "follower" key and the same "M2M" type that toggleFollow
     * sends.
     */
    fun onFollowerClick(view: View) {
        user?.apply {
            val properties = Bundle()
            properties.putString("userKey", "follower")
            properties.putString("userId", this.id)
            properties.putString("followType", "M2M")
            view.navigateFromView("/user/lists", properties)
        }
        trackClick("follower")
    }

    // Click handler without any action.
    fun onViewClick(view: View) {
    }

    /**
     * Asks the view to show its extra actions and records the click.
     */
    fun onMoreClick() {
        moreEvent.postValue(ViewEvent(true))
        trackClick("more")
    }

    /**
     * Sends the whole loaded bean as JSON to the edit route. Unlike the other handlers, it tracks
     * the click only when a user is loaded.
     */
    fun onEditClick(view: View) {
        user?.apply {
            val properties = Bundle()
            properties.putString("user", GsonUtil.getInstance().toJson(this))
            view.navigateFromView("/user/edit", properties)
            trackClick("edit_my_profile")
        }
    }

    /**
     * Starts a call only when the loaded user has a mobile number.
     */
    fun onMobileClick(view: View) {
        user?.apply {
            mobile?.apply {
                AppUtil.dialPhone(view.context, this)
            }
        }
    }

    /**
     * Opens the report screen from the application instance rather than the clicked view, passing
     * userId as the reported id.
     */
    fun onReportClick() {
        userId?.let {
            val bundle = Bundle()
            bundle.putString("report_user_id", userId)
            Navigator.open(BaseApplication.getInstance()!!, "/privacy/report_edit", bundle)
        }
    }

    /**
     * Priority order is muted, then blocked in reverse, then hidden, and muted and blocked-reverse
     * share one icon. When none applies, it posts an empty text and a null icon, which clears any
     * earlier status.
     */
    fun updateStatus() {
        var text: String? = ""
        var icon: Drawable? = null
        if (muteFlag.value == true) {
            text = BaseApplication.topActivity?.getString(R.string.profile_blocked)
            icon = context?.let {
                ContextCompat.getDrawable(it, R.mipmap.ic_status_blocked)
            }
        } else if (blockedReverse.value == true) {
            text = BaseApplication.topActivity?.getString(R.string.profile_blocked_reverse)
            icon = context?.let {
                ContextCompat.getDrawable(it, R.mipmap.ic_status_blocked)
            }
        } else if (blacklisted.value == true) {
            text = BaseApplication.topActivity?.getString(R.string.profile_hidden)
            icon = context?.let {
                ContextCompat.getDrawable(it, R.mipmap.ic_status_hidden)
            }
        }
        statusText.postValue(text)
        statusIcon.postValue(icon)
    }

    /**
     * Any non-null argument clears the hidden flag and refreshes the status. Unlike
     * setBlacklisted, it leaves the follow state alone.
     */
    fun clearBlacklisted(blocked: String?) {
        blocked?.let {
            blacklisted.value = false
            updateStatus()
        }
    }

    /**
     * The clicked view's context must be a BaseActivity, or the cast throws.
     */
    private fun navigateBack(view: View) {
        (view.context as BaseActivity<*>).closeActivity()
    }
}
