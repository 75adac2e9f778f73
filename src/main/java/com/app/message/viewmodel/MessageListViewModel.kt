/*
 * Asks the service for the unread notification count and posts it on the RxBus channel
 * "rx_message", wrapped in a RxProxyModel. Each request is kept in a CompositeDisposable until the
 * view model is cleared.
 */
package com.app.message.viewmodel

import androidx.lifecycle.ViewModel
import com.bralanix.appkit.rx.RxBus
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.RxProxyModel
import com.app.message.model.NotificationService
import com.bralanix.serviceapi.Network
import io.reactivex.disposables.CompositeDisposable

/** The unread state of the notifications, sent to the tab shell's badge as "tabNotifyRefresh". */
class MessageListViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val service: NotificationService by lazy { Network.create(NotificationService::class.java) }

    fun fetchUnreadState() {
        service.getUnreadNotificationCount().subscribeWith(ServiceObserver(object : ServiceCallback<Int?> {
            override fun onSuccess(data: Int?) {
                // A null count is posted as 0.
                RxBus.getInstance().post("rx_message", RxProxyModel("tabNotifyRefresh", data ?: 0))
            }

            // On error nothing is posted, so listeners keep the last count.
            override fun onError(code: Int, msg: String?, data: Any?) {}
        })).getDisposable()?.let { disposables.add(it) }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
