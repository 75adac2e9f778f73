/*
 * Serves privacy actions through privacy and user services that are created lazily on first use.
 * Block, unblock and unhide requests go straight to a shared common provider together with the
 * user service. Block and hide lists are fetched a page at a time by cursor, and each returned
 * user is mapped into a BlockItem inside a callback wrapper before the caller's callback receives
 * the list. A report picks one of three privacy-service endpoints by ReportType and sends the
 * reason plus a type-specific id key.
 */
package com.bralanix.privacy.model

import com.bralanix.appkit.base.BaseServiceCallback
import com.bralanix.appkit.dataprovider.CommonPrivacyDataProviderImpl
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IPrivacyService
import com.bralanix.serviceapi.service.IUserService

import io.reactivex.disposables.Disposable

class PrivacyDataProviderImpl : IPrivacyDataProvider {

    /**
     * A service is built only when a method first reads the delegated property below, so
     * constructing this provider creates neither service.
     */
    private val privacyServiceLazy = lazy { serviceProvider.createPrivacyService() }
    private val userServiceLazy = lazy { serviceProvider.createUserService() }
    private val commonProvider = CommonPrivacyDataProviderImpl()

    private val privacyService: IPrivacyService by privacyServiceLazy
    private val userService: IUserService by userServiceLazy

    override fun blockUser(
        params: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        return commonProvider.blockUser(userService, params, callback)
    }

    override fun unblockUser(
        params: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        return commonProvider.unblockUser(userService, params, callback)
    }

    /**
     * Cancelling a hide maps to the common provider's unHideUserFeed call on the user service.
     */
    override fun cancelHide(
        params: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        return commonProvider.unHideUserFeed(userService, params, callback)
    }

    override fun getBlocks(
        size: Int,
        cursor: String?,
        callback: DataProviderCallback<List<BlockItem>>
    ): Disposable {
        val networkCallback = object :
            BaseServiceCallback<ArrayList<UserBean>?, List<BlockItem>>(callback) {
            // convertData turns a null response into an empty list, so the conversion always
            // returns a list.
            override fun convertData(data: ArrayList<UserBean>?): List<BlockItem> {
                val blockItems: ArrayList<BlockItem> = ArrayList<BlockItem>()
                if (data != null) {
                    for (user in data) {
                        // A null user field becomes an empty string, so every BlockItem field is
                        // non-null. The nickname becomes the title and the company name becomes
                        // the content; for example, a user with a nickname but a null companyName
                        // gives content "" and hasContent() false.
                        blockItems.add(
                            BlockItem(
                                id = user.id ?: "",
                                userId = user.userId ?: "",
                                title = user.nickName ?: "",
                                content = user.companyName ?: "",
                                imgUrl = user.photo ?: ""
                            )
                        )

                    }
                }
                return blockItems
            }
        }
        // page size is always 10, the size argument is not used
        return userService
            .getBlockList(10, cursor)
            .subscribeWith(ServiceObserver(networkCallback))
            .getDisposable()!!
    }

    override fun getHides(
        size: Int,
        cursor: String?,
        callback: DataProviderCallback<List<BlockItem>>
    ): Disposable {
        val networkCallback = object :
            BaseServiceCallback<ArrayList<UserBean>?, List<BlockItem>>(callback) {
            // Uses the same mapping as getBlocks, applied to the hide list. The two copies are
            // separate, so a change to one does not carry over to the other.
            override fun convertData(data: ArrayList<UserBean>?): List<BlockItem> {
                val blockItems: ArrayList<BlockItem> = ArrayList<BlockItem>()
                if (data != null) {
                    for (user in data) {
                        blockItems.add(
                            BlockItem(
                                id = user.id ?: "",
                                userId = user.userId ?: "",
                                title = user.nickName ?: "",
                                content = user.companyName ?: "",
                                imgUrl = user.photo ?: ""
                            )
                        )

                    }
                }
                return blockItems
            }
        }
        // page size is always 10, the size argument is not used
        return userService
            .getHideList(10, cursor)
            .subscribeWith(ServiceObserver(networkCallback))
            .getDisposable()!!
    }

    /**
     * Unlike the list methods, this returns no Disposable. It subscribes with subscribe, and the
     * result reaches the caller only through callback.
     */
    override fun report(
        type: ReportType,
        targetId: String,
        reason: String,
        callback: DataProviderCallback<Any>
    ) {
        val networkCallback = object : BaseServiceCallback<Any?, Any>(callback) {
            // A null response is replaced with a fresh Any, so the callback always receives a
            // non-null value.
            override fun convertData(data: Any?): Any {
                return data ?: Any()
            }
        }
        // linkedMapOf keeps insertion order, so reason comes first and the id key added below
        // follows it.
        val params: MutableMap<String, Any> = linkedMapOf("reason" to reason)
        // Each type sends the target id under its own key: feedId for a feed, refId for a comment,
        // targetUserId for a user. For example, a COMMENT report on id c1 sends reason and then
        // refId=c1 to reportComment.
        when (type) {
            ReportType.FEED -> {
                params["feedId"] = targetId
                privacyService
                    .reportFeed(params)
                    .subscribe(ServiceObserver(networkCallback))
            }
            ReportType.COMMENT -> {
                params["refId"] = targetId
                privacyService
                    .reportComment(params)
                    .subscribe(ServiceObserver(networkCallback))
            }
            ReportType.USER -> {
                params["targetUserId"] = targetId
                privacyService
                    .reportUser(params)
                    .subscribe(ServiceObserver(networkCallback))
            }
        }

    }
}
