/*
 * Holds one row of the country list: a section key, the country name and phone code copied from a
 * CountryItemBean when it is built, and a nullable selected flag.
 */
package com.app.login.login.country

import com.bralanix.serviceapi.bean.CountryItemBean

class CountryModel(
    private val section: String?, bean: CountryItemBean, private val selected: Boolean?
) {
    /**
     * 国家
     */

    private val countryName: String?
    /**
     * 号码
     */
    private val phoneCode: String?

    /**
     * 获取拼音
     */
    fun getSection(): String? {
        return section
    }

    /**
     * 获取号码
     */
    fun getPhoneCode(): String? {
        return phoneCode
    }

    /**
     * 获取国家
     */
    fun getCountryName(): String? {
        return countryName
    }

    fun getSelected(): Boolean? {
        return selected
    }

    init {
        countryName = bean.countryName
        phoneCode = bean.phoneCode
    }
}
