/*
 * Declares the privacy data calls: block and unblock a member, undo a hide, read the blocked or
 * hidden lists size items at a time from a cursor, and send a report; each answers through a
 * DataProviderCallback.
 */
package com.bralanix.privacy.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import io.reactivex.disposables.Disposable

/** Blocked and hidden members and reports (PrivacyDataProviderImpl). */
interface IPrivacyDataProvider {
    fun blockUser(params: HashMap<String, Any>, callback: DataProviderCallback<Boolean>): Disposable

    fun unblockUser(params: HashMap<String, Any>, callback: DataProviderCallback<Boolean>): Disposable

    fun cancelHide(params: HashMap<String, Any>, callback: DataProviderCallback<Boolean>): Disposable

    fun getBlocks(size: Int, cursor: String?, callback: DataProviderCallback<List<BlockItem>>): Disposable

    fun getHides(size: Int, cursor: String?, callback: DataProviderCallback<List<BlockItem>>): Disposable

    /**
     * This call returns no Disposable, so a report already sent cannot be cancelled through this
     * interface.
     */
    fun report(type: ReportType, targetId: String, reason: String, callback: DataProviderCallback<Any>)
}
