/*
 * Adapts ServiceCallback answers to DataProviderCallback. Each class forwards success, converted
 * or as is, and sends errors with their code, message and data through ServiceErrorHandler. Only
 * RatingBusinessNeedCallback holds no caller, and it just logs. UnitCallback is open, so the
 * status, hide and delete callbacks reuse it unchanged and differ only by name.
 */
package com.bralanix.businessneed.model

import android.util.Log
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.appkit.dataprovider.convertor.ContentDetailConvertor
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.bean.ContentDetailBean
import com.bralanix.serviceapi.bean.FeedBean

/**
 * The service answers of BusinessNeedDataProviderImpl, handed to its callers' DataProviderCallback:
 * the data converted on success, errors through ServiceErrorHandler.
 */
class TranslateContentCallback(private val callback: DataProviderCallback<ArrayList<MentionableContent>?>) :
    ServiceCallback<MutableList<ContentDetailBean>?> {
    override fun onSuccess(data: MutableList<ContentDetailBean>?) {
        // ContentDetailConvertor turns the service beans into MentionableContent before the caller
        // sees them.
        callback.onSuccess(ContentDetailConvertor.toMentionableList(data))
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        ServiceErrorHandler.handleError(callback, code, msg, data)
    }
}

/** A call whose answer carries no data: success reaches the caller as Unit. */
open class UnitCallback(private val callback: DataProviderCallback<Unit?>) : ServiceCallback<Any?> {
    override fun onSuccess(data: Any?) {
        // The service data is dropped; callers only learn that the call succeeded.
        callback.onSuccess(Unit)
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        ServiceErrorHandler.handleError(callback, code, msg, data)
    }
}

class UpdateBusinessNeedStatusCallback(callback: DataProviderCallback<Unit?>) : UnitCallback(callback)

class HideUserFeedObserver(callback: DataProviderCallback<Unit?>) : UnitCallback(callback)

class DeleteBusinessNeedCallback(callback: DataProviderCallback<Unit?>) : UnitCallback(callback)

class PostBusinessNeedObserver(private val callback: DataProviderCallback<FeedBean?>) : ServiceCallback<FeedBean?> {
    override fun onSuccess(data: FeedBean?) {
        // The FeedBean is passed on as received, null included.
        callback.onSuccess(data)
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        ServiceErrorHandler.handleError(callback, code, msg, data)
    }
}

/** The rating has no caller waiting for it: its answer is only logged. */
class RatingBusinessNeedCallback : ServiceCallback<Any?> {
    override fun onSuccess(data: Any?) {
        // The class's simple name serves as the log tag.
        Log.d(RatingBusinessNeedCallback::class.java.simpleName, "business need rated")
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        // Code and message go to the error log only, and no caller is told.
        Log.e(RatingBusinessNeedCallback::class.java.simpleName, "rating failed, code=$code, msg=$msg")
    }
}
