/*
 * Supplies the language rows and carries the selection to the data provider and back to the
 * activity as events. postItemSelection feeds languageEvent. changeLanguage calls selectLanguage
 * and, on success, updates each row's selected flag and posts the code on toastEvent.
 */
package com.bralanix.setting.languagesetting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.foundation.DataManager
import com.bralanix.setting.R
import com.bralanix.setting.model.ISettingDataProvider
import com.bralanix.setting.model.LanguageItemModel

class LanguageSettingViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * Created on the first changeLanguage call.
     */
    private val dataProvider: ISettingDataProvider by lazy { ISettingDataProvider.createDataProvider() }

    public val languageItems = MutableLiveData<List<LanguageItemModel>>()
    val languageEvent = MutableLiveData<ViewEvent<Int>>()
    val toastEvent = MutableLiveData<ViewEvent<String>>()

    fun postItemSelection(item: Int?) {
        item?.let {
            languageEvent.value = ViewEvent(it)
        }
    }

    fun loadLanguages() {
        val items = ArrayList<LanguageItemModel>().apply {
            // Each row is selected when DataManager's current language equals that row's code.
            add(LanguageItemModel(R.string.me_setting_language_english, ("en_US" == DataManager.getInstance().getLanguage())))
            add(LanguageItemModel(R.string.me_setting_language_simplified_chinese, ("zh_CN" == DataManager.getInstance().getLanguage())))
            add(LanguageItemModel(R.string.me_setting_language_traditional_chinese, ("zh_TW" == DataManager.getInstance().getLanguage())))
        }
        languageItems.value = items
    }

    fun changeLanguage(lang: Int?, code: String) {
        // Only onSuccess updates rows and posts the code; no other outcome is handled here.
        addDisposable(dataProvider.selectLanguage(code, object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(data: Boolean?) {
                super.onSuccess(data)
                languageItems.value?.let {
                    for (item in it) {
                        // The row whose nameRes equals lang is selected and every other row is
                        // cleared; a null lang clears every row.
                        item.selected.set(if (lang == null) false else (lang == item.nameRes))
                    }
                }
                postToast(code)
            }
        }))
    }

    private fun postToast(code: String) {
        toastEvent.value = ViewEvent(code)
    }

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = true
}
