/*
 * Keeps the number of the last page applied and a CompositeDisposable of running requests. Each
 * load asks the service for pageSize items. In the callback it then replaces the list (page 1),
 * appends to it, or posts it again unchanged.
 */
package com.app.message.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.message.model.NotificationMessageItemModel
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.app.message.model.NotificationService
import com.bralanix.serviceapi.Network
import io.reactivex.disposables.CompositeDisposable

/**
 * The notification list, page by page: refresh loads page 1, loadMore the next one. messageList
 * holds every item loaded so far; a page that fails or comes back empty leaves it as it is.
 */
class NotificationMessageViewModel : ViewModel() {
    val messageList = MutableLiveData<List<NotificationMessageItemModel>>()
    val pageSize = 10
    /**
     * Set only when a page is applied to messageList.
     */
    private var page = 1
    private val disposables = CompositeDisposable()
    private val service: NotificationService by lazy { Network.create(NotificationService::class.java) }

    fun refresh() = load(1)

    /**
     * Example: after pages 1 and 2, loadMore asks for 3. If page 3 is empty, page stays 2, and the
     * next loadMore asks for 3 again.
     */
    fun loadMore() = load(page + 1)

    private fun load(pageToLoad: Int) {
        service.getNotifications(pageToLoad, pageSize).subscribeWith(ServiceObserver(object :
            ServiceCallback<List<NotificationMessageItemModel>?> {
            override fun onSuccess(data: List<NotificationMessageItemModel>?) {
                val loaded = data ?: emptyList()
                // Page 1 is applied even when it is empty, which clears the list.
                if (pageToLoad == 1 || loaded.isNotEmpty()) {
                    page = pageToLoad
                    messageList.value = if (pageToLoad == 1) loaded else messageList.value.orEmpty() + loaded
                } else {
                    // Setting the same list still notifies observers, so they hear back on every
                    // finished request.
                    messageList.value = messageList.value.orEmpty()
                }
            }

            override fun onError(code: Int, msg: String?, data: Any?) {
                messageList.value = messageList.value.orEmpty()
            }
        })).getDisposable()?.let { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposes requests still running, so their callbacks no longer reach messageList.
        disposables.clear()
    }
}
