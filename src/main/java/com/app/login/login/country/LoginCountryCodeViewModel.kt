/*
 * Loads either a country list or a city list from the login service, depending on cityMode, and
 * turns both into CountryModel rows posted to countries. As the user types, onTextChanged filters
 * that list and posts the matches to filteredCountries, so typing has no effect until a load has
 * delivered data. Search state lives in keyword and searchActive, and setSearchMode and
 * onTextChanged both recompute emptyVisible from them. loadFinished becomes true after every load,
 * whether it succeeded or failed.
 */
package com.app.login.login.country

import android.app.Application
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.widget.CharacterParser
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.CountryGroupItemBean
import com.bralanix.serviceapi.bean.CountryItemBean
import com.bralanix.serviceapi.bean.location.CityBean
import com.bralanix.serviceapi.service.ILoginService

class LoginCountryCodeViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * setSearchMode(false) clears this and emptyVisible reads it, but filtering uses the Editable
     * passed to onTextChanged rather than this value.
     */
    val keyword = MutableLiveData<String>()
    val searchActive = MutableLiveData<Boolean>()
    val emptyVisible = MutableLiveData<Boolean>()
    val countries = MutableLiveData<List<CountryModel>>()
    val filteredCountries = MutableLiveData<List<CountryModel>>()
    /**
     * Set to false in init. Change it before calling loadData, because it picks the request and is
     * passed into each CountryModel that is built.
     */
    val cityMode = MutableLiveData<Boolean>()
    val loadFinished = MutableLiveData<Boolean>()
    private var characterParser: CharacterParser? = null


    init {
        cityMode.value = false
        characterParser = CharacterParser.getInstance()
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isLoadingEnabled(): Boolean = true

    /**
     * A null or false cityMode loads countries, and only true loads cities.
     */
    fun loadData() {
        if (cityMode.value == true) {
            loadCities()
        } else {
            loadCountries()
        }
    }

    private fun loadCountries() {
        Network.create(ILoginService::class.java)
                .getCountryCodes(1)
                .subscribe(SubObserver(object : CallBack<ArrayList<CountryGroupItemBean>>() {
                    // Groups are flattened in order and each country row carries its group's
                    // title, while a null response or null group list adds nothing.
                    override fun onSuccess(res: ArrayList<CountryGroupItemBean>?) {
                        val list = ArrayList<CountryModel>()
                        res?.forEach { group ->
                            group.list?.forEach { country ->
                                list.add(CountryModel(group.title, country, cityMode.value))
                            }
                        }
                        countries.postValue(list)
                        loadFinished.value = true
                    }

                    // Loading still ends, but countries keeps its previous value.
                    override fun onError(errorCode: Int?, errorMessage: String?) {
                        loadFinished.value = true
                    }
                }, true))
    }

    fun loadCities() {
        Network.create(ILoginService::class.java)
                .getCities(1)
                .subscribe(SubObserver(object : CallBack<ArrayList<CityBean>>() {
                    override fun onSuccess(res: ArrayList<CityBean>?) {
                        val list = ArrayList<CountryModel>()
                        res?.forEach { city ->
                            list.add(CountryModel("", CountryItemBean(city.name, city.id, ""), cityMode.value))
                        }
                        countries.postValue(list)
                        loadFinished.value = true
                    }

                    override fun onError(errorCode: Int?, errorMessage: String?) {
                        loadFinished.value = true
                    }
                }, true))
    }

    fun onSearchClick(view: View) {
        setSearchMode(true)
    }

    fun onBackClick(view: View) {
        setSearchMode(false)
    }

    fun onClearClick(view: View) {
        setSearchMode(false)
    }

    /**
     * Runs first so the empty state follows the current keyword even when no list has loaded.
     */
    fun onTextChanged(editable: Editable) {
        emptyVisible()
        val all = countries.value
        if (all != null) {
            var filterData = all
            var filterStr = editable.toString()
            val mSortList = java.util.ArrayList<CountryModel>()
            if (TextUtils.isEmpty(filterStr)) {
                filterData = all
            } else {
                mSortList.clear()
                // A country matches by its name or its code, either directly or by its spelling
                for (model in all) {
                    val countryName = model.getCountryName()
                    val code = model.getPhoneCode()
                    // Matching is a case-sensitive substring test on the raw text or its spelling
                    // from CharacterParser, so "an" matches any name containing "an". The continue
                    // stops a model that matches by both name and code from being added twice.
                    if (countryName != null && (countryName.indexOf(filterStr) != -1 || characterParser?.getSpelling(countryName)!!.contains(filterStr))) {
                        mSortList.add(model)
                        continue
                    }
                    if (code != null && (code.indexOf(filterStr) != -1 || characterParser?.getSpelling(code)!!.contains(filterStr))) {
                        mSortList.add(model)
                    }
                }
                filterData = mSortList
            }
            filteredCountries.postValue(filterData)
        }
    }

    fun setSearchMode(searchMode: Boolean) {
        if (!searchMode) {
            keyword.value = ""
        }
        searchActive.value = searchMode
        emptyVisible()
    }

    private fun emptyVisible() {
        // True only while the keyword is empty and search is not explicitly off. A null
        // searchActive counts as on, so before any setSearchMode call an empty keyword already
        // shows the empty state.
        emptyVisible.value = TextUtils.isEmpty(keyword.value) && searchActive.value != false
    }
}
