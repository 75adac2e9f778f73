/*
 * Wraps each key-card remote call so that callers get results and errors through the app's
 * data-provider callbacks. Every method gets the lazily created IKeyCardService, calls one
 * endpoint, and subscribes a ServiceObserver built around an anonymous ServiceCallback. That
 * callback passes success results straight on and sends errors either to ServiceErrorHandler or to
 * callback-specific hooks. The method then returns the subscription's Disposable so the caller can
 * cancel the request. The ID-card and face re-verify calls add routing for one authoritative-data
 * error code and for unknown errors that have no message.
 */
package com.bralanix.keycard.model

import android.text.TextUtils
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.keycard.AddUserCardRequestModel
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardBean
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardUserInfoBean
import com.bralanix.serviceapi.bean.keycard.KeyCardUserImageBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import com.bralanix.serviceapi.bean.keycard.LocationDoorInfoBean
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.service.IKeyCardService
import com.bralanix.serviceapi.service.KeycardErrorCode
import io.reactivex.disposables.Disposable

class KeyCardDataProviderImpl : IKeyCardDataProvider {

    /**
     * Kotlin's default lazy is synchronized, so the service is created once on first use and
     * shared by all calls on this instance, rather than being built when the provider is
     * constructed.
     */
    private val serviceLazy = lazy {
        ServiceFactoryKt.createService(IKeyCardService::class)
    }

    private val keyCardService: IKeyCardService
        get() = serviceLazy.value

    /**
     * getDisposable() is force-unwrapped with !!, so a null disposable would throw here instead of
     * being returned to the caller.
     */
    override fun getSupportOpenTypeList(callBack: DataProviderCallbackImpl<List<String>?>): Disposable {
        return keyCardService.getSupportOpenTypeList().subscribeWith(ServiceObserver(object :
            ServiceCallback<List<String>> {
            override fun onSuccess(result: List<String>?) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                ServiceErrorHandler.handleError(callBack, errorCode, message, data)
            }
        })).getDisposable()!!
    }

    override fun addUserCard(
        leftCardNumber: String?,
        rightCardNumber: String?,
        openFaceDoor: Boolean?,
        callBack: DataProviderCallback<Boolean?>
    ): Disposable {
        val mAddCardObserver = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                ServiceErrorHandler.handleError(callBack, errorCode, message, data)
            }
        })
        // All three fields are copied as given, nulls included, so the request body carries
        // whatever the caller passed.
        val addCardRequestBody = AddUserCardRequestModel()
        addCardRequestBody.leftCardNumber = leftCardNumber
        addCardRequestBody.rightCardNumber = rightCardNumber
        addCardRequestBody.openFaceDoor = openFaceDoor

        return keyCardService.addUserCard(addCardRequestBody)
            .subscribeWith(mAddCardObserver).getDisposable()!!
    }


    /**
     * Passes the list on unchanged, including null, with no filtering.
     */
    override fun getQrCodeLocationDoorList(callBack: DataProviderCallback<List<LocationDoorInfoBean>?>): Disposable {
        return keyCardService
            .getQrCodeLocationDoorList()
            .subscribeWith(ServiceObserver(object : ServiceCallback<List<LocationDoorInfoBean>> {
                override fun onSuccess(result: List<LocationDoorInfoBean>?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }


    override fun getUserIdCardInfo(callBack: NewKeyCardDataProviderCallback<KeyCardIdCardBean?>): Disposable {
        return keyCardService.getUserIdCardInfo().subscribeWith(ServiceObserver(object :
            ServiceCallback<KeyCardIdCardBean> {
            override fun onSuccess(bean: KeyCardIdCardBean?) {
                callBack.onSuccess(bean)
            }

            // Errors are checked in order, and the first match wins: the authoritative-data code
            // goes to onKeyCardError, then an unknown error with no message, then the shared
            // handler. For example, ERROR_UNKNOWN with message "" shows the default string, while
            // ERROR_UNKNOWN with message "timeout" falls through to ServiceErrorHandler.
            override fun onError(errorCode: Int, message: String?, data: Any?) {
                when {

                    KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE.code == errorCode -> {

                        callBack.onKeyCardError(
                            KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE,
                            message
                        )

                    }

                    // If the application instance is null, onErrorMessage receives null instead of
                    // the localized default text.
                    ErrorCode.ERROR_UNKNOWN.code == errorCode && TextUtils.isEmpty(message) -> {
                        callBack.onErrorMessage(BaseApplication.getInstance()?.getString(R.string.default_error_message))
                    }

                    else -> ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            }

        })).getDisposable()!!
    }

    override fun activeFaceRecognition(
        imageUrl: String?, imageSource: String, callBack: DataProviderCallback<Boolean?>
    ): Disposable {
        // imageUrl may be null and is still put in the map, while imageSource is non-null by its
        // type.
        val parameter: MutableMap<String, Any?> = HashMap()
        parameter["imageUrl"] = imageUrl
        parameter["imageSource"] = imageSource

        return keyCardService.activeFaceRecognition(parameter)
            .subscribeWith(ServiceObserver(object : ServiceCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }

    /**
     * Same pass-through shape as getQrCodeLocationDoorList, against the face-door endpoint.
     */
    override fun getFaceLocationDoorList(callBack: DataProviderCallback<List<LocationDoorInfoBean>?>): Disposable {
        return keyCardService
            .getFaceLocationDoorList()
            .subscribeWith(ServiceObserver(object : ServiceCallback<List<LocationDoorInfoBean>> {
                override fun onSuccess(result: List<LocationDoorInfoBean>?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }

    /**
     * Passes the status bean on unchanged, so null reaches the caller as null.
     */
    override fun getKeyCardStatus(callBack: DataProviderCallbackImpl<KeyCardVerifyUserStatusBean?>): Disposable {
        return keyCardService.getKeyCardStatus()
            .subscribeWith(ServiceObserver(object : ServiceCallback<KeyCardVerifyUserStatusBean> {
                override fun onSuccess(result: KeyCardVerifyUserStatusBean?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }

    override fun getIdcardTwoFactor(name: String?, idNo: String?, callBack: KeycardDataProviderCallback<String?>): Disposable {
        // Both keys are always present, even when their values are null.
        return keyCardService.getIdcardTwoFactor(hashMapOf<String, Any?>().also {
            it["name"] = name
            it["id_no"] = idNo
        }).subscribeWith(ServiceObserver(object : ServiceCallback<String> {
            override fun onSuccess(result: String?) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {

                // Unlike the checks that compare errorCode, this one looks at the code inside a
                // ResCode payload. When data is not a ResCode, it is passed to handleError as
                // null.
                when {

                    data is ResCode<*> &&
                            KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE.code == data.code -> {

                        callBack.onKeyCardError(
                            KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE,
                            message
                        )

                    }
                    else -> handleError(errorCode, message, data as? ResCode<*>, callBack)
                }

            }
        })).getDisposable()!!
    }

    /**
     * The callback is typed with the wrapped model, not the raw bean, so the bean is converted
     * before it is delivered.
     */
    override fun getIdcardOcr(idCard: String?, callBack: DataProviderCallback<KeyCardIdCardUserInfoModel>): Disposable {

        return keyCardService.getIdcardOcr(hashMapOf<String, Any?>().also {
            it["id_card"] = idCard
        }).subscribeWith(ServiceObserver(object : ServiceCallback<KeyCardIdCardUserInfoBean?> {
            override fun onSuccess(bean: KeyCardIdCardUserInfoBean?) {
                // A null bean calls neither onSuccess nor any error method, so the caller gets no
                // callback for that response.
                bean?.also {
                    callBack.onSuccess(KeyCardIdCardUserInfoModel(it))
                }
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                when {
                    ErrorCode.ERROR_UNKNOWN.code == errorCode && TextUtils.isEmpty(message) -> {
                        callBack.onErrorMessage(BaseApplication.getInstance()?.getString(R.string.default_error_message))
                    }

                    else -> ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            }

        })).getDisposable()!!

    }

    override fun getUserFaceBizToke(name: String?, idNo: String?,callBack: DataProviderCallbackImpl<String?>): Disposable {

        // Empty or null arguments are left out of the map instead of being sent as blanks. For
        // example, name "" with idNo "X" sends only id_no.
        return keyCardService.getUserFaceBizToken(hashMapOf<String, Any?>().also { hashMap ->
            if(!name.isNullOrEmpty()) hashMap["name"] = name
            if(!idNo.isNullOrEmpty()) hashMap["id_no"] = idNo
        }).subscribeWith(ServiceObserver(object : ServiceCallback<String> {
            override fun onSuccess(result: String?) {
                callBack.onSuccess(result)
            }

            override fun onError(errorCode: Int, message: String?, data: Any?) {
                ServiceErrorHandler.handleError(callBack, errorCode, message, data)
            }
        })).getDisposable()!!

    }

    override fun updateUserFaceReVerify(token: String?, data: String, callBack: NewKeyCardDataProviderCallback<String?>): Disposable {

        // Unlike the map-based calls, token and data are passed to the service as separate
        // arguments.
        return keyCardService.updateUserFaceReVerify(token, data)
            .subscribeWith(ServiceObserver(object : ServiceCallback<String?> {
                override fun onSuccess(result: String?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    when {
                        // Same ordered routing as getUserIdCardInfo, delivered through a
                        // NewKeyCardDataProviderCallback, whose onKeyCardError does nothing unless
                        // a subclass overrides it.
                        KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE.code == errorCode -> {
                            callBack.onKeyCardError(
                                KeycardErrorCode.ERROR_AUTHORITATIVE_DATA_THREE,
                                message
                            )
                        }

                        ErrorCode.ERROR_UNKNOWN.code == errorCode && TextUtils.isEmpty(message) -> {
                            callBack.onErrorMessage(
                                BaseApplication.getInstance()?.getString(
                                    R.string.default_error_message
                                )
                            )
                        }

                        else -> ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                    }
                }
            })
            ).getDisposable()!!

    }

    /**
     * Plain pass-through of the user-image bean.
     */
    override fun userHasImage(callBack: DataProviderCallbackImpl<KeyCardUserImageBean?>): Disposable {
        return keyCardService.userHasImage()
            .subscribeWith(ServiceObserver(object : ServiceCallback<KeyCardUserImageBean> {
                override fun onSuccess(result: KeyCardUserImageBean?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }

    /**
     * Plain pass-through of the Boolean result.
     */
    override fun cancelFaceRecognition(callBack: DataProviderCallbackImpl<Boolean?>): Disposable {
        return keyCardService.cancelFaceRecognition()
            .subscribeWith(ServiceObserver(object : ServiceCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    callBack.onSuccess(result)
                }

                override fun onError(errorCode: Int, message: String?, data: Any?) {
                    ServiceErrorHandler.handleError(callBack, errorCode, message, data)
                }
            })).getDisposable()!!
    }

    /**
     * Used by getIdcardTwoFactor for errors other than the authoritative-data code. It shows the
     * default message for an unknown error with an empty message and otherwise passes the typed
     * ResCode payload on to ServiceErrorHandler.
     */
    fun handleError(
        errorCode: Int,
        message: String?,
        data: ResCode<*>?,
        callBack: KeycardDataProviderCallback<String?>
    ) {

        when {
            ErrorCode.ERROR_UNKNOWN.code == errorCode && TextUtils.isEmpty(message) -> {
                callBack.onErrorMessage(
                    BaseApplication.getInstance()?.getString(
                        R.string.default_error_message
                    )
                )
            }

            else ->  ServiceErrorHandler.handleError(callBack, errorCode, message, data)
        }
    }


}
