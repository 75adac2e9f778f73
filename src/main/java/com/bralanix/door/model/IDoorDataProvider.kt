package com.bralanix.door.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.bean.DoorBean
import com.bralanix.serviceapi.bean.door.ProxyDoorHelperBean
import com.bralanix.serviceapi.bean.user.MeQrCodeBean
import io.reactivex.disposables.Disposable

/**
 * The door module's data: doors that open remotely, opening one, the member's door QR code and the
 * proxy-door help of a location.
 */
interface IDoorDataProvider {
    fun getDoorLists(locationUuid: String?, licenseUuid: String?, callback: DataProviderCallbackImpl<List<DoorBean>?>): Disposable

    fun openDoor(openDoorSource: String?, doorUuid: String?, callback: DataProviderCallbackImpl<Boolean?>): Disposable

    fun getRecentQrCode(callBack: DataProviderCallbackImpl<MeQrCodeBean?>): Disposable

    fun getProxyDoorHelper(locationUuid: String, callBack: DataProviderCallback<ProxyDoorHelperBean?>)
}
