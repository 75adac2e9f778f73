/*
 * Turns one BusinessNeedItem into LiveData fields and one-shot ViewEvent emissions for a list-item
 * layout. The init block computes layout spans, status chips, subject, images, content, call
 * count, time and location, author fields and any existing translation. Later, refresh,
 * refreshCallCount and reloadTranslation recompute parts of that after the backing item changes.
 * Click handlers either post a ViewEvent for the view layer to consume or forward the item id to
 * the optional listener; with a null listener those forwards do nothing. managerMode is fixed at
 * construction, switches the layout values and removes the share menu entry.
 */
package com.bralanix.appkit.widget.businessneed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.R
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.model.User
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.MentionableContentUtil
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.serviceapi.bean.DefaultFlowModel
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.popupaction.ActionItem
import com.bralanix.widgets.recyclerview.grid.GridPictureItem

/**
 * appContext is used for every string and plural lookup, so it is held for the whole life of the
 * ViewModel; managerMode defaults to false.
 */
class BusinessNeedItemViewModel(
    private val appContext: Context,
    val businessNeed: BusinessNeedItem,
    private val listener: IBusinessNeedItemListener?,
    val managerMode: Boolean = false
): ViewModel() {
    /**
     * Set only in init from managerMode and read only by loadMoreMenu to decide whether the share
     * entry comes first.
     */
    private var shareEnabled = true

    /**
     * Filled by updateTranslation according to businessNeed.translationLang.
     */
    private var chineseTranslation: ArrayList<MentionableContent>? = null
    private var englishTranslation: ArrayList<MentionableContent>? = null


    /**
     * setupStatuses assigns an empty list and then adds to it in place, so an observer notified at
     * assignment holds the same list object that is filled afterwards.
     */
    val statuses = MutableLiveData<MutableList<BusineesNeedStatus>>()
    val visitorMode = MutableLiveData<Boolean>()
    /**
     * Set to 3 in manager mode and 1 otherwise.
     */
    val viewType = MutableLiveData<Int>()

    /**
     * imageSpan is -1 in manager mode, otherwise 4 with images and 6 without; columnSpan is 9 or 4
     * by the same mode.
     */
    val imageSpan = MutableLiveData<Int>()
    val columnSpan = MutableLiveData<Int>()

    var expanded = true
    /**
     * Each reported change stores the negation of isExpanded into expanded, which starts as true.
     */
    val expandListener = object : ExpandableTextView.OnExpandStateChangeListener {
        override fun onExpandStateChanged(view: TextView?, isExpanded: Boolean) {
            expanded = !isExpanded
        }

        override fun onStateChanged(state: Int) { }
    }

    val subject = MutableLiveData<String>()
    val hasSubject = MutableLiveData<Boolean>()
    val images = MutableLiveData<List<GridPictureItem>>()
    /**
     * A plain val rather than LiveData, so it is built once in init and not recomputed by refresh.
     */
    val contentText: SpannableStringBuilder
    // Translation.
    val hasTranslation = MutableLiveData<Boolean>()
    val translationTitle = MutableLiveData<String>()
    val translationText = MutableLiveData<String>()

    /**
     * Emitted by showLanguagePicker with Chinese first, then English.
     */
    val languagePicker = MutableLiveData<ViewEvent<ArrayList<DialogColorItem>>>()

    val callCountText = MutableLiveData<String>()
    val timeAndLocation = MutableLiveData<String>()

    // Author
    val authorPhoto = MutableLiveData<String>()
    val authorName = MutableLiveData<String>()
    val authorSubtitle = MutableLiveData<String>()
    val hasAuthorSubtitle = MutableLiveData<Boolean>()
    /**
     * True only when the author is not the current user and the privilege is granted, with false
     * as the default when it is absent.
     */
    private val canStartDm = MutableLiveData<Boolean>()
    val ownDemand = MutableLiveData<Boolean>()

    // Actions.
    val actionSheet = MutableLiveData<ViewEvent<ArrayList<ActionItem>>>()
    val notifyNotDemand = MutableLiveData<ViewEvent<Boolean>>()
    val detailEvent = MutableLiveData<ViewEvent<BusinessNeedItem>>()
    val moreMenu = MutableLiveData<ViewEvent<ArrayList<DialogColorItem>>>()
    val idEvent = MutableLiveData<ViewEvent<String>>()
    val authorEvent = MutableLiveData<ViewEvent<User>>()
    val shareEvent = MutableLiveData<ViewEvent<String>>()
    val clickEvent = MutableLiveData<ViewEvent<View>>()

    /**
     * setupStatuses runs first so the chips exist before anything else is read; the other steps
     * only read businessNeed and do not depend on each other's order.
     */
    init {
        setupStatuses()

        // Example: a non-manager item with two images gives viewType 1, imageSpan 4, columnSpan 4;
        // a null or empty image list gives imageSpan 6 instead.
        if (managerMode) {
            viewType.value = 3
            imageSpan.value = -1
            columnSpan.value = 9
            shareEnabled = false
        } else {
            viewType.value = 1
            val images = businessNeed.images
            if (images != null && images.isNotEmpty()) {
                imageSpan.value = 4
            } else {
                imageSpan.value = 6
            }
            columnSpan.value = 4
            shareEnabled = true
        }
        visitorMode.value = !managerMode

        subject.value = businessNeed.subject
        // A null or empty subject gives false, so the layout can hide the subject row.
        hasSubject.value = businessNeed.subject?.length?.let { it > 0 } ?: false

        images.value = businessNeed.images

        contentText = MentionableContentUtil.toSpannable(businessNeed.contents)

        updateCallCount()

        // Time and location.
        var timeValue = DateUtil.formatTimeAgo(appContext, businessNeed.timestamp.toString())
        val location = businessNeed.location
        if (timeValue != null && location != null) {
            timeValue += ", $location"
        } else if (timeValue == null) {
            timeValue = location
        }
        timeAndLocation.value = timeValue

        authorPhoto.value = businessNeed.author.photo
        authorName.value = businessNeed.author.name
        authorSubtitle.value = businessNeed.author.subTitle
        hasAuthorSubtitle.value = businessNeed.author.subTitle?.length?.let { it > 0 } ?: false
        canStartDm.value = !businessNeed.author.isMe &&
                ActiveUserManager.getPrivilege("business_need.start_dm_chat", false)

        updateDemandFlag()

        updateTranslation()
    }


    /**
     * Builds a "solved" chip only when status equals "SOLVED" exactly, then always a type chip
     * whose text is the type's displayText, or the "others" string when that text is null or
     * empty.
     */
    private fun setupStatuses() {
        statuses.value = ArrayList()

        if (businessNeed.status == "SOLVED") {
            val status = BusineesNeedStatus(appContext.getString(R.string.feed_solved),
                R.drawable.ic_status_solved,
                R.drawable.bg_status_solved,
                R.color.color_solved
            )
            statuses.value?.add(status)
        }

        var typeDisplayText = businessNeed.type?.displayText ?: ""
        typeDisplayText = appContext.getString(R.string.business_need_type_others)
        if (!TextUtils.isEmpty(businessNeed.type?.displayText)) {
            typeDisplayText = businessNeed.type?.displayText ?: ""
        }
        statuses.value?.add(BusineesNeedStatus(typeDisplayText))
    }

    /**
     * The three status entries always come first, in fixed order; the fourth is delete when
     * isOwnDemand is true and keep otherwise. Each item repeats its string resource id as the last
     * argument.
     */
    private fun buildActionItems(isOwnDemand: Boolean): ArrayList<ActionItem> {
        val list = ArrayList<ActionItem>()

        list.add(ActionItem(
            R.drawable.ic_action_solved,
            appContext.getString(R.string.businessneedspopup_action_solved),
            R.color.color_solved,
            R.string.businessneedspopup_action_solved
        ))
        list.add(ActionItem(
            R.drawable.ic_action_solved,
            appContext.getString(R.string.businessneedspopup_action_unsolved_enough),
            R.color.color_solved,
            R.string.businessneedspopup_action_unsolved_enough
        ))
        list.add(ActionItem(
            R.drawable.ic_action_not_enough,
            appContext.getString(R.string.businessneedspopup_action_unsolved_not_enough),
            R.color.color_not_enough,
            R.string.businessneedspopup_action_unsolved_not_enough
        ))

        if (isOwnDemand) {
            list.add(ActionItem(
                R.drawable.ic_action_delete,
                appContext.getString(R.string.business_need_delete),
                R.color.color_warning,
                R.string.business_need_delete
            ))
        } else {
            list.add(ActionItem(
                R.drawable.ic_action_keep,
                appContext.getString(R.string.businessneedspopup_action_keep),
                R.color.color_text_default,
                R.string.businessneedspopup_action_keep
            ))
        }

        return list
    }

    fun onItemClick() {
        // Forwards only the item id to listener.delete.
        listener?.delete(businessNeed.businessNeedId)
    }

    fun followAuthor() {
        // followAuthor passes true and unfollowAuthor passes false as the second argument of
        // hideUserFeed.
        listener?.hideUserFeed(businessNeed.author.id, true)
    }

    fun unfollowAuthor() {
        listener?.hideUserFeed(businessNeed.author.id, false)
    }

    /**
     * clicked bnNeedItem more.
     */
    fun onMoreClick() {
        // Only an item in "DEMAND" status gets the action sheet, built with the delete entry; any
        // other status emits notifyNotDemand instead.
        if (businessNeed.status == "DEMAND") {
            actionSheet.value = ViewEvent(buildActionItems(true))
        } else {
            notifyNotDemand.value = ViewEvent(true)
        }
    }

    /**
     * Order is share (absent in manager mode), then delete for the user's own item, or a hide or
     * unhide toggle plus report for others. Example: in manager mode, viewing someone else's
     * hidden feed gives [unhide, report].
     */
    fun loadMoreMenu() {
        val items = ArrayList<DialogColorItem>()
        if (shareEnabled) {
            items.add(DialogColorItem(
                appContext.getString(R.string.bulletin_board_share),
                R.color.color_text_default,
                R.string.bulletin_board_share
            ))
        }

        //delete
        if (businessNeed.author.isMe) {

            items.add(
                DialogColorItem(
                    appContext.getString(R.string.feed_delete),
                    R.color.color_warning, R.string.feed_delete
                )
            )
        } else {
            if (businessNeed.author.isFeedHidden) {
                items.add(
                    DialogColorItem(
                        appContext.getString(R.string.privacy_unhide),
                        R.color.color_text_default, R.string.privacy_unhide
                    )
                )
            } else {
                items.add(
                    DialogColorItem(
                        appContext.getString(R.string.privacy_hide),
                        R.color.color_warning, R.string.privacy_hide
                    )
                )
            }

            items.add(
                DialogColorItem(
                    appContext.getString(R.string.feed_report),
                    R.color.color_warning, R.string.feed_report
                )
            )
        }

        moreMenu.value = ViewEvent(items)
    }


    fun openDetail() {
        detailEvent.value = ViewEvent(businessNeed)
    }

    fun copyId() {
        idEvent.value = ViewEvent(businessNeed.businessNeedId)
    }

    fun shareBusinessNeed() {
        shareEvent.value = ViewEvent(businessNeed.businessNeedId)
    }

    /**
     * The constant true return suits callbacks that report whether the event was consumed.
     */
    fun onViewClicked(view: View): Boolean {
        clickEvent.value = ViewEvent(view)
        return true
    }

    /**
     * Requests a translation.
     */
    fun requestTranslation(language: String?) {
        // With a null language, the "language" key in the "language_name" preferences decides:
        // exactly "en_US" picks English; anything else, including a missing value, picks "zh_CN".
        // The request always uses the "FEED" type.
        var lang = language
        if (lang == null) {
            val sp = appContext.getSharedPreferences("language_name", Context.MODE_PRIVATE)
            val localeLang = sp.getString("language", "")
            if ("en_US" == localeLang) {
                lang = "en_US"
            } else {
                lang = "zh_CN"
            }
        }
        listener?.translate(businessNeed.businessNeedId, "FEED", lang)
    }

    fun reloadTranslation() {
        // Lets the view rebuild the translation fields after businessNeed.translation has been
        // replaced.
        updateTranslation()
    }

    fun showLanguagePicker() {
        val items = ArrayList<DialogColorItem>()
        items.add(DialogColorItem(
            appContext.getString(R.string.feed_chinese),
            R.color.color_text_default,
            R.string.feed_chinese
        ))
        items.add(DialogColorItem(
            appContext.getString(R.string.feed_english),
            R.color.color_text_default,
            R.string.feed_english
        ))
        languagePicker.value = ViewEvent(items)
    }

    /**
     * Example: a translationLang of "en_US" gives a title made of the translation title followed
     * by the English string, and the list is cached in englishTranslation. "zh_CN" does the same
     * with the Chinese string and chineseTranslation.
     */
    private fun updateTranslation() {
        val translations = businessNeed.translation
        if (translations != null) {
            hasTranslation.value = true
            translationText.value = MentionableContentUtil
                .toSpannable(translations)
                .toString()

            val lang = businessNeed.translationLang
            if (lang == "en_US") {
                translationTitle.value = appContext.getString(R.string.feed_translation_title) +
                    appContext.getString(R.string.feed_english)
                englishTranslation = translations
            } else if (lang == "zh_CN") {
                translationTitle.value = appContext.getString(R.string.feed_translation_title) +
                    appContext.getString(R.string.feed_chinese)
                chineseTranslation = translations
            } else {
                translationTitle.value = (appContext.getString(R.string.feed_translation_title) +
                    appContext.getString(R.string.feed_chinese))
                englishTranslation = translations
            }
        } else {
            // Only the flag changes; translationTitle and translationText keep whatever values
            // they held before.
            hasTranslation.value = false
        }
    }

    /**
     * Updates status only.
     */
    fun updateStatus(status: String) {
        // Only forwards the request; this ViewModel's chips and ownDemand change only when refresh
        // recomputes them from businessNeed.
        listener?.changeStatus(businessNeed.businessNeedId, status)
    }

    fun showActionSheet() {
        // Unlike onMoreClick, this skips the status check and builds the sheet with the keep entry
        // instead of delete.
        actionSheet.value = ViewEvent(buildActionItems(false))
    }

    /**
     * Emits the author as an event.
     */
    fun onAuthorClick() {
        authorEvent.value = ViewEvent(businessNeed.author)
    }

    fun refreshCallCount() {
        updateCallCount()
    }

    /**
     * Refreshes the statuses and the demand flag.
     */
    fun refresh() {
        // setupStatuses replaces the chip list wholesale, so calling this again does not duplicate
        // chips.
        setupStatuses()
        updateDemandFlag()
    }

    private fun updateDemandFlag() {
        // True only for the current user's own item while its status is exactly "DEMAND".
        ownDemand.value = businessNeed.author.isMe &&
                businessNeed.status == "DEMAND"
    }

    private fun updateCallCount() {
        // callCount both selects the plural form and fills the format argument; for example, 1
        // picks the singular form and formats it with 1.
        callCountText.value = appContext.resources.getQuantityString(R.plurals.business_need_call_count,
            businessNeed.callCount,
            businessNeed.callCount)
    }

    /**
     * Defaults give no icon (0) plus the default background and text color; the solved chip
     * overrides all three. The text is also passed on to DefaultFlowModel.
     */
    data class BusineesNeedStatus(
        val text: String,
        val icon: Int = 0,
        val background: Int = R.drawable.bg_status_default,
        val textColor: Int = R.color.color_status_text
    ): DefaultFlowModel(text, false, true)
}
