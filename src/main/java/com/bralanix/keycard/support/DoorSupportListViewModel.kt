/*
 * Loads the user's key-card status and the supported door-opening methods from the key-card data
 * provider, and exposes them as LiveData. getUserKeyCardStatus drives the flow. Its result caches
 * the door number, face status and card status, then either fetches the method list the first time
 * or patches the existing item models in place. The list models are built from those cached
 * fields, so the status has to be handled before the list is converted. Cancelling face
 * recognition refreshes the status only after a true result.
 */
package com.bralanix.keycard.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseAppViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.DoorSupportItemModel
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.serviceapi.bean.keycard.KeyCardUserImageBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

class DoorSupportListViewModel : BaseAppViewModel() {
    /**
     * Created on first use through DataProviderFactory.
     */
    private val dataProvider : IKeyCardDataProvider by lazy {
        DataProviderFactory.createKeyCardDataProvider()
    }
    private val listData = MutableLiveData<List<DoorSupportItemModel>>()
    private val photoData = MutableLiveData<KeyCardUserImageBean>()
    private val statusData = MutableLiveData<KeyCardVerifyUserStatusBean>()
    /**
     * Cached from the last status so that convertToAdapterData can fill models fetched afterwards.
     */
    private var doorNumber : String? = null
    private var faceStatus : String? = null
    private var cardStatus : String? = null

    val itemsLiveData: LiveData<List<DoorSupportItemModel>> = listData
    val photoLiveData: LiveData<KeyCardUserImageBean> = photoData
    val statusLiveData: LiveData<KeyCardVerifyUserStatusBean> = statusData

    /**
     * 将请求到的数据转成适配器的item
     */
    private fun convertToAdapterData(list: List<String>?){
        // Example: ["FACE", "QR_CODE", "X"] gives types [3, 1], sorted to [1, 3]. Unknown strings
        // are dropped, duplicates are kept, and a null list posts an empty list.
        val resultList = mutableListOf<DoorSupportItemModel>()
        list?.forEach { item ->
            when(item) {
                "QR_CODE" -> {
                    // 二维码
                    val model = DoorSupportItemModel(1)
                    resultList.add(model)
                }
                "CARD" -> {
                    // 实体卡
                    val model = DoorSupportItemModel(2, doorNumber, keyCardStatus = cardStatus)
                    resultList.add(model)
                }
                "FACE" -> {
                    // 人脸
                    val model = DoorSupportItemModel(3, faceStatus = faceStatus)
                    resultList.add(model)
                }
                else -> {}
            }
        }
        if(resultList.size > 1) {
            // Sorting by itemType puts the rows in the order QR code, card, face, whatever order
            // the provider returned.
            resultList.sortBy { it.itemType }
        }
        listData.value = resultList
    }

    private fun handleUserStatus(bean: KeyCardVerifyUserStatusBean?) {
        statusData.value = bean
        val number1 = bean?.leftNumber ?: ""
        val number2 = bean?.rightNumber ?: ""
        // Example: left "A12" and right "0305" give "A12  0305", with two spaces. An empty or null
        // left number gives an empty string even when the right number is set.
        doorNumber = if(number1.isNotEmpty()) {
            "$number1  $number2"
        } else {
            number1
        }
        faceStatus = bean?.faceStatus
        cardStatus = bean?.cardStatus
        val list = listData.value
        // On the first status the list is fetched and then built from the fields just cached
        // above.
        if(list.isNullOrEmpty()) {
            getSupportOpenTypeList()
        } else {
            list.forEach { item ->
                if(item.itemType == 3) {
                    item.faceStatus = faceStatus
                } else if(item.itemType == 2) {
                    item.keyCardStatus = bean?.cardStatus
                    item.cardNumber = doorNumber
                }
            }
            // The models were changed in place, so the same list is set again to notify observers.
            listData.value = list
        }
    }

    /**
     * 加载支持的开门方式列表
     */
    private fun getSupportOpenTypeList() {
        addDisposable {
            dataProvider.getSupportOpenTypeList(object : DataProviderCallbackImpl<List<String>?>(){
                override fun onSuccess(result: List<String>?) {
                    super.onSuccess(result)
                    convertToAdapterData(result)
                }
            })
        }
    }

    /**
     * 取消刷脸
     */
    fun cancelUserFaceRecognition() {
        addDisposable {
            dataProvider.cancelFaceRecognition(object : DataProviderCallbackImpl<Boolean?>(){
                override fun onSuccess(result: Boolean?) {
                    super.onSuccess(result)
                    // A false or null result leaves the status as it was.
                    if(result == true) {
                        getUserKeyCardStatus()
                    }
                }
            })
        }
    }

    /**
     * 获取用户门禁状态
     */
    fun getUserKeyCardStatus() {
        addDisposable {
            dataProvider.getKeyCardStatus(object : DataProviderCallbackImpl<KeyCardVerifyUserStatusBean?>(){
                override fun onSuccess(result: KeyCardVerifyUserStatusBean?) {
                    super.onSuccess(result)
                    handleUserStatus(result)
                }
            })
        }
    }

    /**
     * 获取用户照片权限
     */
    fun getUserPhotoAuthorization() {
        addDisposable {
            dataProvider.userHasImage(object : DataProviderCallbackImpl<KeyCardUserImageBean?>(){
                override fun onSuccess(result: KeyCardUserImageBean?) {
                    super.onSuccess(result)
                    photoData.value = result
                }
            })
        }
    }

    /**
     * 修改状态
     */
    fun updateStatus(bean: KeyCardVerifyUserStatusBean?) {
        // Only the status LiveData changes; the cached numbers, statuses and item list keep their
        // earlier values.
        statusData.value = bean
    }

}
