/*
 * Declares each backend call of the key-card module as a method that takes a typed callback and
 * returns the Disposable of its request. A caller such as TakeFrontFaceViewModel hands that
 * Disposable to addDisposable. The callbacks come in four kinds: DataProviderCallback,
 * DataProviderCallbackImpl, NewKeyCardDataProviderCallback and KeycardDataProviderCallback. Each
 * one is typed with the result its call delivers.
 */
package com.bralanix.keycard.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardBean
import com.bralanix.serviceapi.bean.keycard.KeyCardUserImageBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean
import io.reactivex.disposables.Disposable

/**
 * The key-card module's data: open types, key cards, face unlock and its doors, the key-card
 * status and the ID-card checks. Each call returns its request's Disposable.
 */
interface IKeyCardDataProvider {
    fun getSupportOpenTypeList(callBack: DataProviderCallbackImpl<List<String>?>): Disposable

    fun addUserCard(leftCardNumber: String?, rightCardNumber: String?, openFaceDoor: Boolean?, callBack: DataProviderCallback<Boolean?>): Disposable

    fun getQrCodeLocationDoorList(callBack: DataProviderCallback<List<LocationDoorInfoBean>?>): Disposable

    fun getUserIdCardInfo(callBack: NewKeyCardDataProviderCallback<KeyCardIdCardBean?>): Disposable

    /**
     * TakeFrontFaceViewModel calls this with the uploaded picture's URL and imageSource "APP", and
     * treats only a true result as success.
     */
    fun activeFaceRecognition(imageUrl: String?, imageSource: String, callBack: DataProviderCallback<Boolean?>): Disposable

    fun getFaceLocationDoorList(callBack: DataProviderCallback<List<LocationDoorInfoBean>?>): Disposable

    fun getKeyCardStatus(callBack: DataProviderCallbackImpl<KeyCardVerifyUserStatusBean?>): Disposable

    fun getIdcardTwoFactor(name: String?, idNo: String?, callBack: KeycardDataProviderCallback<String?>): Disposable

    /**
     * Unlike the other calls, its result type is not nullable.
     */
    fun getIdcardOcr(idCard: String?, callBack: DataProviderCallback<KeyCardIdCardUserInfoModel>): Disposable

    fun getUserFaceBizToke(name: String?, idNo: String?, callBack: DataProviderCallbackImpl<String?>): Disposable

    fun updateUserFaceReVerify(token: String?, data: String, callBack: NewKeyCardDataProviderCallback<String?>): Disposable

    fun userHasImage(callBack: DataProviderCallbackImpl<KeyCardUserImageBean?>): Disposable

    fun cancelFaceRecognition(callBack: DataProviderCallbackImpl<Boolean?>): Disposable
}
