/*
 * Backs a company profile screen by loading one company and exposing its fields as LiveData.
 * initialize stores the id, seeds placeholder values and starts fetchCompany; a successful fetch,
 * or a direct bindCompany call, stores the Company and bindCompanyDetail copies it into the
 * LiveData fields. Click handlers read that stored company, log analytics and then either open an
 * external action through AppUtil or post a ViewEvent for the view to consume. companyDetail and
 * companyId are lateinit, so any handler that reads one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.bralanix.company.profile

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.model.CompanyService
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.company.R
import com.bralanix.company.model.ICompanyDataProvider

class CompanyProfileViewModel(app: Application) : BaseActivityViewModel(app) {
    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }

    /**
     * Assigned by bindCompany or by a successful fetch; toggleFollow changes its followerCount in
     * place.
     */
    private lateinit var companyDetail: Company
    private lateinit var companyId: String
    /**
     * Created on first use, which is the first fetch or follow call.
     */
    private val companyDataProvider: ICompanyDataProvider by lazy {
        ICompanyDataProvider.companyDataProvider()
    }

    private val address = MutableLiveData<String>()
    private val contactAvailable = MutableLiveData<Boolean>()
    private val description = MutableLiveData<String>()
    private val editable = MutableLiveData<Boolean>()
    private val email = MutableLiveData<String>()
    private val followerCountText = MutableLiveData<SpannableStringBuilder>()
    private val followed = MutableLiveData<Boolean>()
    private val hasServices = MutableLiveData<Boolean>()
    private val industry = MutableLiveData<String>()
    private val logo = MutableLiveData<String>()
    private val phone = MutableLiveData<String>()
    private val services = MutableLiveData<List<CompanyService>>()
    private val shortName = MutableLiveData<String>()
    private val verified = MutableLiveData<Boolean>()
    private val website = MutableLiveData<String>()
    /**
     * The ViewEvent wrappers carry one-shot navigation and action requests, unlike the state
     * fields above them.
     */
    private val locationEvent = MutableLiveData<ViewEvent<String>>()
    private val bundleEvent = MutableLiveData<ViewEvent<Bundle>>()
    private val companyEvent = MutableLiveData<ViewEvent<Company>>()

    /**
     * Overwrites every state field from companyDetail; a missing location becomes an empty address
     * instead of null.
     */
    private fun bindCompanyDetail() {
        editable.value = companyDetail.editable

        shortName.value = companyDetail.shortName
        industry.value = companyDetail.industry
        logo.value = companyDetail.logo
        address.value = companyDetail.location?.address ?: ""
        updateFollowerCount(companyDetail.followerCount)
        followed.value = companyDetail.followed
        description.value = companyDetail.description
        website.value = companyDetail.website
        phone.value = companyDetail.phone
        email.value = companyDetail.email
        services.value = companyDetail.services
        // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0: null services
        // gives false and three services gives true.
        hasServices.value = companyDetail.services?.size ?: 0 > 0
        // TextUtils.isEmpty treats both null and "" as empty, so contact is available only when
        // both email and phone are present.
        contactAvailable.value = !TextUtils.isEmpty(companyDetail.email) && !TextUtils.isEmpty(companyDetail.phone)
        verified.value = companyDetail.isVerified
    }

    private fun updateFollowerCount(count: Int) {
        // The plural form is picked by count, and count is also passed as the format argument.
        val text = getApplication<Application>().resources.getQuantityString(R.plurals.company_follower, count, count)
        // Styles the first count.toString().length characters; for 1234 that is characters 0 to 4,
        // so the number is highlighted when the localized text begins with it.
        followerCountText.value = buildStyledText(text, 0, count.toString().length, R.color.text_highlight, 16)
    }

    private fun buildStyledText(text: String, start: Int, end: Int, color: Int, textSize: Int)
            : SpannableStringBuilder {

        val ssb = SpannableStringBuilder(text)
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end extends the span, while
        // text inserted at its start does not.
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(getApplication<Application>(), color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The true flag makes the size density-independent, so 16 is in dp.
        ssb.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return ssb
    }

    /**
     * Uses feature "company", while the other click events in this class use "company_profile".
     */
    private fun trackClick(objectName: String) {
        val properties = hashMapOf<String, String>().apply {
            put("feature", "company")
            put("object", objectName)
            put("screen_name", "company_profile")
        }

        AnalyticsUtil.trackEvent("click", properties)
    }

    /**
     * Logs a "more" click only on expansion; collapsing and onStateChanged record nothing.
     */
    private val descriptionExpandListener = object : ExpandableTextView.OnExpandStateChangeListener {
        override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
            if (isExpanded) {
                val properties = hashMapOf<String, String>().apply {
                    put("feature", "company_profile")
                    put("object", "more")
                    put("screen_name", "company_profile")
                }

                AnalyticsUtil.trackEvent("click", properties)
            }
        }

        override fun onStateChanged(state: Int) {
        }
    }

    fun onLocationClick() {
        // If there is no location or no id, the method returns before any analytics or event is
        // produced.
        val locationId = companyDetail.location?.id ?: return

        val properties = hashMapOf<String, String>().apply {
            put("feature", "company_profile")
            put("object", "location")
            put("screen_name", "company_profile")
        }
        AnalyticsUtil.trackEvent("click", properties)
        locationEvent.value = ViewEvent(locationId)
    }

    /**
     * Binds without fetching and does not set companyId.
     */
    fun bindCompany(company: Company) {
        this.companyDetail = company
        bindCompanyDetail()
    }

    fun sendEmail(context: Context) {
        val email = companyDetail.email ?: return
        // Trimming makes a whitespace-only address count as absent, so nothing is launched.
        if (TextUtils.isEmpty(email.trim())) {
            return
        }

        AppUtil.sendEmail(context, email.trim())
    }

    fun dialPhone(context: Context) {
        val phone = companyDetail.phone ?: return
        if (TextUtils.isEmpty(phone.trim())) {
            return
        }

        AppUtil.dialPhone(context, phone.trim())
    }

    fun openWebsite(context: Context) {
        val url = companyDetail.website ?: return
        if (TextUtils.isEmpty(url.trim())) {
            return
        }

        AppUtil.openUrl(context, url.trim())
    }

    /**
     * The click is tracked only when followed is exactly false. A null value is not tracked.
     */
    fun toggleFollow() {
        if (followed.value == false) {
            trackClick("follow")
        }

        // The same followCompany call is made for both follow and unfollow, and the server result
        // decides nothing locally.
        addDisposable(companyDataProvider.followCompany(companyId, object : DataProviderCallback<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                super.onSuccess(result)

                // The returned Boolean is not read. On success the current followed value is
                // flipped.
                if (followed.value == true) {
                    // already followed user is tapping the follow button to un-follow
                    companyDetail.followerCount--
                    followed.value = false
                } else {
                    // The count is adjusted locally rather than reloaded. For example, 41 becomes
                    // 42 after a follow.
                    companyDetail.followerCount++
                    followed.value = true
                }
                updateFollowerCount(companyDetail.followerCount)
            }
        }))
    }

    /**
     * companyId must be set before fetchCompany reads it. The defaults give the view a "0
     * followers" text and an empty list until the data arrives.
     */
    fun initialize(companyId: String) {
        this.companyId = companyId

        followed.value = false
        services.value = ArrayList()

        updateFollowerCount(0)
        fetchCompany()
    }

    private fun fetchCompany() {
        addDisposable(companyDataProvider.getCompanyDetail(companyId, object : DataProviderCallback<Company>(this) {
            override fun onSuccess(result: Company) {
                super.onSuccess(result)
                if (null == result) {
                    return
                }

                // Storing the result lets later click handlers see the fetched data.
                this@CompanyProfileViewModel.companyDetail = result
                bindCompanyDetail()

            }
        }))
    }

    /**
     * Each getter returns the live mutable instance, so observers receive every later assignment
     * made by this class.
     */
    fun getAddress(): MutableLiveData<String> {
        return address
    }

    fun getDescription(): MutableLiveData<String> {
        return description
    }

    fun getCompanyEvent(): MutableLiveData<ViewEvent<Company>> {
        return companyEvent
    }

    fun getEditable(): MutableLiveData<Boolean> {
        return editable
    }

    fun getEmail(): MutableLiveData<String> {
        return email
    }

    fun getFollowerCountText(): MutableLiveData<SpannableStringBuilder> {
        return followerCountText
    }

    fun getIndustry(): MutableLiveData<String> {
        return industry
    }

    fun getLogo(): MutableLiveData<String> {
        return logo
    }

    fun getShortName(): MutableLiveData<String> {
        return shortName
    }

    fun getPhone(): MutableLiveData<String> {
        return phone
    }

    fun getServices(): MutableLiveData<List<CompanyService>> {
        return services
    }

    fun getLocationEvent(): MutableLiveData<ViewEvent<String>> {
        return locationEvent
    }

    fun getBundleEvent(): MutableLiveData<ViewEvent<Bundle>> {
        return bundleEvent
    }

    fun getHasServices(): MutableLiveData<Boolean> {
        return hasServices
    }

    fun getWebsite(): MutableLiveData<String> {
        return website
    }

    fun getFollowed(): MutableLiveData<Boolean> {
        return followed
    }

    /** Opens the company's member list (/user/lists). */
    fun openMembers() {
        // Reads companyId, so initialize must have run first.
        val bundle = Bundle()
        bundle.putString("userKey", "members")
        bundle.putString("userId", companyId)
        bundleEvent.value = ViewEvent(bundle)
    }

    fun emitCompanyEvent() {
        // Posts whatever company is currently stored, which may be the fetched one or one passed
        // to bindCompany.
        companyEvent.value = ViewEvent(companyDetail)
    }
}
