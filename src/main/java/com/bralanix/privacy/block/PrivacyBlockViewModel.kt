/*
 * Backs a screen that lists either blocked or hidden users, chosen by privacyType. privacyType
 * must be set before loading or removing, because every branch does nothing when it is null.
 * loadBlockItems fetches pages of 10 through the provider, keeps lastItemId as the paging cursor
 * and publishes each page to blockItems. removePrivacyEntry unblocks or unhides a user, posts the
 * user id on RxBus and sends a done event. blockUser and hideUser only emit one-shot events
 * carrying the user id for the view, and each request is registered through addDisposable.
 */
package com.bralanix.privacy.block

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.rx.RxBus
import com.bralanix.privacy.R
import com.bralanix.privacy.model.BlockItem
import com.bralanix.privacy.model.IPrivacyDataProvider
import com.bralanix.privacy.model.PrivacyDataProviderFactory
import com.bralanix.privacy.model.PrivacyType

class PrivacyBlockViewModel(app: Application) : BaseActivityViewModel(app) {
    var privacyType: PrivacyType? = null
    var lastItemId: String? = null

    private val toolbarEnabled: Boolean = true
    private val loadingEnabled: Boolean = true

    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    override fun isLoadingEnabled(): Boolean = loadingEnabled

    /**
     * The first use creates the provider through the factory, and the !! throws at that point if
     * create returns null.
     */
    private val privacyDataProvider: IPrivacyDataProvider by lazy {
        PrivacyDataProviderFactory().create()!!
    }
    val blockItems: MutableLiveData<List<BlockItem>> = MutableLiveData()
    val loadFailed: MutableLiveData<Boolean> = MutableLiveData()
    val blockUserEvent: MutableLiveData<ViewEvent<String>> = MutableLiveData()
    val hideUserEvent: MutableLiveData<ViewEvent<String>> = MutableLiveData()
    val blockDoneEvent: MutableLiveData<ViewEvent<Boolean>> = MutableLiveData()
    val hideDoneEvent: MutableLiveData<ViewEvent<Boolean>> = MutableLiveData()
    val titleText: MutableLiveData<String> = MutableLiveData()

    /**
     * A non-zero size clears the title to null. Size 0 shows the empty-list message for the
     * current type, so size 0 with HIDE gives privacy_hidelist_empty. A null top activity or a
     * null type leaves the title unchanged.
     */
    fun updateTitle(size: Int) {
        if (size != 0) {
            titleText.setValue(null)
            return
        }
        val activity = BaseApplication.topActivity
        if (activity != null) {
            when (privacyType) {
                PrivacyType.BLOCK -> titleText.setValue(activity.getString(R.string.privacy_blacklist_empty))
                PrivacyType.HIDE -> titleText.setValue(activity.getString(R.string.privacy_hidelist_empty))
                else -> {}
            }
        }
    }

    /**
     * Returns a new list without any entry whose userId matches, so duplicates all go and the
     * input is not modified; a null list gives null.
     */
    fun removeUserFromList(list: MutableList<BlockItem>?, userId: String): List<BlockItem>? {
        return list?.filter {
            it.userId != userId
        }?.toMutableList()
    }

    fun loadBlockItems(loadType: Int?) {
        val callback = object : DataProviderCallback<List<BlockItem>>(this) {
            // Left empty so the base showLoading is not run for page loads.
            override fun showLoading() {
            }

            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                loadFailed.setValue(true)
            }

            override fun onSuccess(list: List<BlockItem>) {
                super.onSuccess(list)
                list?.let {
                    // The page's last itemId becomes the cursor for the next load with loadType 2
                    // or more. An empty page or a null list keeps the old
                    // cursor.
                    it.lastOrNull()?.let { last -> lastItemId = last.itemId }
                }
                // Each page replaces the previous value with just that page's items.
                blockItems.setValue(list)
                // Only loadType 1 updates the title, so later pages never change it. If the first
                // page is empty, the size is 0 and the empty message appears.
                if (loadType == 1) {
                    updateTitle(blockItems.value?.size ?: 0)
                }
            }
        }
        // Load types below 2 start again from the first page
        if ((loadType ?: 0) < 2) lastItemId = null
        when (privacyType) {
            PrivacyType.BLOCK -> {
                // The page size is 10, and a null cursor asks for the first page.
                addDisposable(privacyDataProvider.getBlocks(10, lastItemId, callback))
            }
            PrivacyType.HIDE -> {
                addDisposable(privacyDataProvider.getHides(10, lastItemId, callback))
            }
            else -> {}
        }
    }

    /**
     * BLOCK calls unblockUser and HIDE calls cancelHide. Only success is handled here, and errors
     * go through the base callback.
     */
    fun removePrivacyEntry(userId: String) {
        val callback = object : DataProviderCallback<Boolean>(this) {

            override fun onSuccess(value: Boolean) {
                super.onSuccess(value)
                // The removed user's id is broadcast under "rxPrivacyCancel" before the done event
                // is set.
                RxBus.getInstance().post("rxPrivacyCancel", userId)
                when (privacyType) {
                    PrivacyType.HIDE -> {
                        hideDoneEvent.setValue(ViewEvent(true))
                    }
                    PrivacyType.BLOCK -> {
                        blockDoneEvent.setValue(ViewEvent(true))
                    }
                    else -> {}
                }
            }
        }
        // The request carries a single "userId" entry.
        val params = hashMapOf<String, Any>().apply {
            put("userId", userId)
        }
        when (privacyType) {
            PrivacyType.BLOCK -> {
                addDisposable(privacyDataProvider.unblockUser(params, callback))
            }
            PrivacyType.HIDE -> {
                addDisposable(privacyDataProvider.cancelHide(params, callback))
            }
            else -> {}
        }
    }

    fun hideUser(userId: String) {
        hideUserEvent.setValue(ViewEvent(userId))
    }

    fun blockUser(userId: String) {
        blockUserEvent.setValue(ViewEvent(userId))
    }
}
