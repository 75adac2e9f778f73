/*
 * Backs a paged board of business-need items. fetchList loads pages of 10 from the data provider,
 * using a cursor and the active user's location. It wraps each entry in a
 * BusinessNeedItemViewModel that shares one itemListener and publishes the result through items.
 * The listener sends status, delete, translate and mute requests to the same provider. On success
 * it broadcasts on RxBus and patches the in-memory items. applyState records whether an old item
 * should be fetched, then loadBodyText loads the board text into bodyChars and only after that
 * runs fetchPendingDetail.
 */
package com.bralanix.businessneed.board

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.terms.showBindMobileDialog
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel
import com.bralanix.appkit.widget.businessneed.IBusinessNeedItemListener
import com.bralanix.businessneed.model.BusinessNeedDataProviderImpl
import com.bralanix.businessneed.model.IBusinessNeedDataProvider

class BusinessNeedBoardViewModel(app: Application) : BaseActivityViewModel(app) {
    /**
     * Holds the lastId of the last loaded page. Null means start from the first page. A non-append
     * fetch resets it and every successful response overwrites it.
     */
    private var cursor: String? = null
    private var hasMore: Boolean = true
    /**
     * Set by applyState and cleared by fetchPendingDetail, so the old-item request runs at most
     * once each time it is set.
     */
    private var pendingFetch: Boolean = false
    val itemListener = BusinessNeedItemListener()
    private val dataProvider: IBusinessNeedDataProvider by lazy {
        BusinessNeedDataProviderImpl()
    }
    /**
     * The list is also changed in place by removeItem and hideUserItems, which do not reassign
     * items, so they signal through their own events.
     */
    val items = MutableLiveData<MutableList<BusinessNeedItemViewModel>?>()
    val loading = MutableLiveData<Boolean>()
    val loaded = MutableLiveData<Boolean>()
    val closeEvent = MutableLiveData<ViewEvent<Boolean>>()
    val openDetailEvent = MutableLiveData<ViewEvent<String>>()
    private val itemEvent = MutableLiveData<ViewEvent<BusinessNeedItem>>()
    val fetchedItemEvent = MutableLiveData<ViewEvent<BusinessNeedItem>>()
    val itemsChangedEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val termsAccepted = MutableLiveData<Boolean>()
    val termsRequired = MutableLiveData<ViewEvent<Boolean>>()
    val loginRequired = MutableLiveData<ViewEvent<Boolean>>()
    /**
     * Starts as true until applyState overwrites it.
     */
    val refreshing = MutableLiveData<Boolean>(true)
    val updatedIdEvent = MutableLiveData<ViewEvent<String>>()
    val deletedItems = MutableLiveData<ViewEvent<List<BusinessNeedItemViewModel>>>()
    val refreshEvent = MutableLiveData<ViewEvent<Boolean>>()
    /**
     * Board text as characters, or null when the provider returns null.
     */
    val bodyChars = MutableLiveData<CharArray?>()

    /**
     * With append false, the cursor is cleared so the first page replaces the list. With
     * showLoading false, both the base loading indicator and the base success handling are
     * skipped.
     */
    private fun fetchList(append: Boolean, showLoading: Boolean) {
        if (!append) {
            cursor = null
        }
        addDisposable(
            dataProvider.getBusinessNeedList(
                cursor,
                ActiveUserManager.getActiveUser()?.location?.uuid,
                10,
                object :
                    DataProviderCallback<IBusinessNeedDataProvider.BusinessNeedListRsp?>(this) {
                    override fun showLoading() {
                        if (showLoading)
                            super.showLoading()
                    }

                    override fun onErrorMessage(message: String?) {
                        super.onErrorMessage(message)
                        loading.value = true
                        loaded.value = true
                    }

                    override fun onSuccess(rsp: IBusinessNeedDataProvider.BusinessNeedListRsp?) {
                        // Base success handling runs only when the loading indicator was shown, so
                        // the two stay paired.
                        if (showLoading)
                            super.onSuccess(rsp)
                        cursor = rsp?.lastId
                        // A missing hasNext counts as no further pages.
                        hasMore = rsp?.hasNext ?: false
                        val newItems = arrayListOf<BusinessNeedItemViewModel>()
                        // A new list is built on each response. For example, appending a page of
                        // 10 to 10 items gives a fresh list of 20 in server order, while a refresh
                        // gives just the 10 new ones.
                        if (append && items.value != null) {
                            newItems.addAll(items.value!!)
                        }
                        newItems.addAll(
                            rsp?.bnList?.map {
                                BusinessNeedItemViewModel(
                                    getApplication(),
                                    it,
                                    itemListener
                                )
                            } ?: listOf()
                        )

                        items.value = newItems
                        loaded.value = true
                    }
                })
        )
    }

    /**
     * Fetches the page after the current cursor and appends it, with no loading indicator.
     */
    fun loadMore() {
        fetchList(true, false)
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isLoadingEnabled(): Boolean = true


    /**
     * One instance is shared by every item view model, so each item action reaches the provider
     * through this view model.
     */
    inner class BusinessNeedItemListener :
        IBusinessNeedItemListener {
        override fun changeStatus(id: String, status: String) {
            addDisposable(
                dataProvider.updateBusinessNeedStatus(
                    id,
                    status,
                    object : DataProviderCallback<Unit?>(this@BusinessNeedBoardViewModel) {
                        override fun onSuccess(data: Unit?) {
                            super.onSuccess(data)
                            // The update is broadcast with the id and new status so other
                            // subscribers can update their copies.
                            RxBus.getInstance().post(
                                "rx_msg_business_need",
                                RxMessage("business_need_item_updated", id, status)
                            )
                            // A change to DEMAND is only broadcast. Any other status also emits
                            // updatedIdEvent.
                            if (status != "DEMAND")
                                updatedIdEvent.value = ViewEvent(id)
                        }
                    })
            )
        }

        override fun delete(id: String) {
            addDisposable(
                dataProvider.deleteBusinessNeed(id,
                    object : DataProviderCallback<Unit?>(this@BusinessNeedBoardViewModel) {
                        override fun onSuccess(data: Unit?) {
                            super.onSuccess(data)
                            RxBus.getInstance().post(
                                "rx_msg_business_need",
                                RxMessage("business_need_deleted", id)
                            )
                        }
                    })
            )
        }

        override fun translate(id: String, refType: String, language: String) {
            addDisposable(
                dataProvider.translateContent(
                    id,
                    refType,
                    language,
                    object :
                        DataProviderCallback<ArrayList<MentionableContent>?>(this@BusinessNeedBoardViewModel) {
                        override fun onSuccess(data: ArrayList<MentionableContent>?) {
                            super.onSuccess(data)
                            // Only the first item with a matching id gets the translation. If no
                            // such item is still in the list, the result is dropped.
                            items.value?.firstOrNull { id == it.businessNeed.businessNeedId }?.apply {
                                businessNeed.translation = data
                                businessNeed.translationLang = language
                                reloadTranslation()
                            }
                        }
                    })
            )
        }

        override fun hideUserFeed(userId: String, hide: Boolean) {
            addDisposable(
                dataProvider.hideUserFeed(
                    userId,
                    hide,
                    object : DataProviderCallback<Unit?>(this@BusinessNeedBoardViewModel) {
                        override fun onSuccess(data: Unit?) {
                            super.onSuccess(data)
                            // After a successful mute or unmute, the screen is asked to close and
                            // the user id and flag are broadcast.
                            closeEvent?.value = ViewEvent(true)
                            RxBus.getInstance().post(
                                "rx_msg_user",
                                RxMessage("user_mute", userId, hide)
                            )
                        }
                    })
            )
        }
    }

    /**
     * Goes through the shared listener, so a board-driven change follows the same path and
     * broadcast as an item-driven one.
     */
    fun changeItemStatus(feedItemVm: BusinessNeedItem, status: String) {
        itemListener.changeStatus(feedItemVm.businessNeedId, status)
    }

    private fun fetchPendingDetail() {
        if (pendingFetch) {
            // The flag is cleared before the request is made, so a failed request is not repeated
            // on the next board load.
            pendingFetch = false
            addDisposable(dataProvider.getOldBusinessNeeds(object :
                DataProviderCallback<BusinessNeedItem?>(this) {
                // Empty overrides skip the base loading indicator and error message, and onSuccess
                // does not call the base handler either.
                override fun showLoading() {
                }

                override fun onSuccess(item: BusinessNeedItem?) {
                    if (item != null)
                        fetchedItemEvent.value = ViewEvent(item)
                }

                override fun onErrorMessage(message: String?) {

                }
            }))
        }
    }

    /**
     * Clears the cursor and replaces the list with the first page, without a loading indicator.
     */
    fun refreshList() {
        fetchList(false, false)
    }

    fun setTermsAccepted(accepted: Boolean) {
        termsAccepted.value = accepted
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setCursor(cursor: String?) {
        this.cursor = cursor
    }

    fun openItemAt(position: Int) {
        // A position at or past the end is ignored, as is an item with no id.
        if (position < (items.value?.size ?: 0)) {
            items.value?.get(position)?.businessNeed?.businessNeedId?.let {
                openDetailEvent.setValue(ViewEvent(it))
            }
        }
    }

    /**
     * Changes the call count of the first item with a matching id in place, then has that item
     * refresh its count.
     */
    fun updateCallCount(bnid: String, callCount: Int) {
        items.value?.firstOrNull { bnid == it.businessNeed.businessNeedId }?.apply {
            businessNeed.callCount = callCount
            refreshCallCount()
        }
    }

    /**
     * Users without the post privilege get loginRequired. Otherwise termsAccepted must already be
     * set by setTermsAccepted or applyState, because the non-null assertion throws on null.
     */
    fun requestPost() {
        if (ActiveUserManager.getPrivilege("business_need.post", false)) {
            when (termsAccepted.value!!) {
                true -> termsRequired.value = ViewEvent(true)
                false -> (ActivityUtils.getTopActivity() as AppCompatActivity).showBindMobileDialog()
            }
        } else
            loginRequired.value = ViewEvent(true)
    }

    fun removeItem(bnid: String) {
        items.value?.apply {
            // deletedItems receives a copy of the items whose id differs from bnid. After that,
            // the first item matching bnid is removed from the live list in place.
            val removedItems = filterNot {
                it.businessNeed.businessNeedId == bnid
            }
            this@BusinessNeedBoardViewModel.deletedItems.value = ViewEvent(removedItems)
            firstOrNull { bnid == it.businessNeed.businessNeedId }?.apply {
                remove(this)
            }
        }
    }

    /**
     * Changes the status of the first matching item, then reloads the board text, which also runs
     * any pending old-item fetch.
     */
    fun updateStatus(bnid: String, status: String) {
        items.value?.firstOrNull { bnid == it.businessNeed.businessNeedId }?.apply {
            businessNeed.status = status
            refresh()
        }
        loadBodyText()
    }

    fun hideUserItems(userId: String, hidden: Boolean) {
        // Passing false changes nothing.
        if (hidden) {
            items.value?.apply {
                // Every item by that author is removed from the live list. itemsChangedEvent tells
                // observers because items itself is not reassigned.
                val removedItems = filter {
                    it.businessNeed.author.id == userId
                }
                this.removeAll(removedItems.toList())
                this@BusinessNeedBoardViewModel.itemsChangedEvent.value = ViewEvent(true)
            }
        }
    }

    fun applyState(
        pendingEdit: Boolean,
        refreshing: Boolean,
        termsAccepted: Boolean
    ) {
        // pendingFetch is set before loadBodyText so that the board-text callback sees the flag
        // when it calls fetchPendingDetail.
        this.pendingFetch = pendingEdit
        this.refreshing.value = refreshing
        loadBodyText()
        this.termsAccepted.value = termsAccepted
    }

    /**
     * Loads the board text without a loading indicator. On success it stores the characters and
     * then runs fetchPendingDetail, so the pending item is fetched only after the text arrives.
     */
    private fun loadBodyText() {
        addDisposable(dataProvider.getBusinessNeedBoard(object :
            DataProviderCallback<String?>(this) {
            override fun onSuccess(data: String?) {
                super.onSuccess(data)
                bodyChars.value = data?.toCharArray()
                fetchPendingDetail()
            }

            override fun showLoading() {

            }

        }))
    }

    /**
     * Writes a debug log entry tagged with the class name and changes no state.
     */
    fun logKeepOpen() {
        Log.d(BusinessNeedBoardViewModel::class.java.simpleName, "keep old business need open")
    }
}
