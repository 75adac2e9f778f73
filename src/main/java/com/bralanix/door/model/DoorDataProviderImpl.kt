/*
 * Adapts the door service to the provider interface. Each method calls the matching IDoorService
 * request and subscribes a ServiceObserver. The observer's ServiceCallback forwards success data
 * straight to the caller's callback, and sends failures, with their code, message and data,
 * through ServiceErrorHandler.handleError. Three methods return the observer's Disposable so that
 * the caller can cancel or track the request.
 */
package com.bralanix.door.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.DoorBean
import com.bralanix.serviceapi.bean.door.ProxyDoorHelperBean
import com.bralanix.serviceapi.bean.user.MeQrCodeBean
import com.bralanix.serviceapi.service.IDoorService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

class DoorDataProviderImpl : IDoorDataProvider {

    /**
     * The service is looked up by the "door_service" key and cast once for each provider instance;
     * if the registered object is not an IDoorService, construction throws.
     */
    private val doorService = Services.getService("door_service") as IDoorService

    /**
     * Both uuids are passed through unchanged, nulls included; a null list on success reaches the
     * callback as null.
     */
    override fun getDoorLists(locationUuid: String?, licenseUuid: String?, callback: DataProviderCallbackImpl<List<DoorBean>?>): Disposable {
        return doorService.getDoorLists(locationUuid, licenseUuid)
                .subscribeWith(ServiceObserver(object : ServiceCallback<List<DoorBean>> {
                    override fun onSuccess(data: List<DoorBean>?) {
                        callback.onSuccess(data)
                    }

                    override fun onError(errorCode: Int, message: String?, data: Any?) {
                        ServiceErrorHandler.handleError(callback, errorCode, message, data)
                    }
                })).getDisposable()!!

    }

    /**
     * openDoorSource and doorUuid go to the service untouched; the Boolean result, possibly null,
     * is forwarded as-is.
     */
    override fun openDoor(openDoorSource: String?, doorUuid: String?, callback: DataProviderCallbackImpl<Boolean?>): Disposable {
       return doorService.openDoor(openDoorSource, doorUuid)
                .subscribeWith(ServiceObserver(object : ServiceCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        callback.onSuccess(data)
                    }

                    override fun onError(errorCode: Int, message: String?, data: Any?) {
                        ServiceErrorHandler.handleError(callback, errorCode, message, data)
                    }
                })).getDisposable()!!
    }

    /**
     * The observer is built before subscribing, but it forwards results the same way as the other
     * requests.
     */
    override fun getRecentQrCode(callBack: DataProviderCallbackImpl<MeQrCodeBean?>): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<MeQrCodeBean> {
            override fun onSuccess(data: MeQrCodeBean?) {
                callBack.onSuccess(data)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                ServiceErrorHandler.handleError(callBack, errorCode, message, data)
            }
        })
        return doorService.recentQrCode()
            .subscribeWith(observer)
            .getDisposable()!!
    }

    /**
     * Unlike the other methods, this one takes a DataProviderCallback and returns no Disposable,
     * so the subscription is not handed back to the caller.
     */
    override fun getProxyDoorHelper(locationUuid: String, callBack: DataProviderCallback<ProxyDoorHelperBean?>) {
        doorService.getProxyDoorHelper(locationUuid).subscribe(ServiceObserver(object : ServiceCallback<ProxyDoorHelperBean> {
            override fun onSuccess(data: ProxyDoorHelperBean?) {
                callBack.onSuccess(data)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                ServiceErrorHandler.handleError(callBack, errorCode, message, data)
            }
        }))
    }

    companion object
}
