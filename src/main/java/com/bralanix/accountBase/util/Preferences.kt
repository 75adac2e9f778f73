/*
 * Stores session values such as UUIDs, company and location details, language and CAT as strings
 * in one private SharedPreferences file. The class is reached through a single lazily created
 * instance. Every save uses apply, so writes are asynchronous and a read made straight afterwards
 * is served from the in-memory copy.
 */
package com.bralanix.accountBase.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * The private constructor forces callers through obtainInstance, so the whole process shares one
 * prefs handle.
 */
class Preferences private constructor(context: Context) {

    private val prefs: SharedPreferences

    init {
        // TAG doubles as the SharedPreferences file name.
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    }

    /**
     * Each key is removed in its own apply call. SHOW_RULE_DOT is not in this list, so it survives
     * a session clear.
     */
    fun clearSession() {
        prefs.edit().remove("UUID").apply()
        prefs.edit().remove("COMPANY_UUID").apply()
        prefs.edit().remove("LANGUAGE").apply()
        prefs.edit().remove("ENVOIRMENT").apply()
        prefs.edit().remove("LOCATION").apply()
        prefs.edit().remove("CAT").apply()
        prefs.edit().remove("LOCATION_NAME").apply()
        prefs.edit().remove("COMPANY_NAME").apply()
        prefs.edit().remove("BASE_URL").apply()
        prefs.edit().remove("COMPANY_SHORT_CODE").apply()
    }

    fun saveCat(cat: String) {
        Log.d(TAG, "Saving CAT = $cat")
        prefs.edit().putString("CAT", cat).apply()
    }

    /**
     * Passing null to putString removes the key, so saving a null name makes getCompanyName return
     * an empty string.
     */
    fun saveCompanyName(companyName: String?) {
        prefs.edit().putString("COMPANY_NAME", companyName).apply()
    }

    fun saveCompanyShortCode(companyShortCode: String?) {
        prefs.edit().putString("COMPANY_SHORT_CODE", companyShortCode).apply()
    }

    /**
     * The parameter is stored under COMPANY_UUID, not CAT.
     */
    fun saveCompanyUuid(companyUuid: String?) {
        Log.d(TAG, "Saving COMPANY UUID = UUID")
        prefs.edit().putString("COMPANY_UUID", companyUuid).apply()
    }

    fun saveLanguage(lang: String) {
        Log.d(TAG, "Saving LANG = $lang")
        prefs.edit().putString("LANGUAGE", lang).apply()
    }

    fun saveLocationName(locationName: String?) {
        prefs.edit().putString("LOCATION_NAME", locationName).apply()
    }

    fun saveLocation(location: String) {
        Log.d(TAG, "Saving Location = $location")
        prefs.edit().putString("LOCATION", location).apply()
    }

    fun saveUuid(uuid: String?) {
        prefs.edit().putString("UUID", uuid).apply()
    }

    /**
     * Missing keys read as an empty string rather than null, so callers must check for an empty
     * value to detect an unset field.
     */
    fun getCat(): String? {
        return prefs.getString("CAT", "")
    }

    fun getCompanyName(): String? {
        return prefs.getString("COMPANY_NAME", "")
    }

    fun getCompanyShortCode(): String? {
        return prefs.getString("COMPANY_SHORT_CODE", "")
    }

    fun getCompanyUuid(): String? {
        return prefs.getString("COMPANY_UUID", "")
    }

    fun getLocation(): String? {
        return prefs.getString("LOCATION", "")
    }

    /**
     * The default is true, so the dot shows until false has been stored once.
     */
    var showRuleDot: Boolean
        get() = prefs.getBoolean("SHOW_RULE_DOT", true)
        set(show) = prefs.edit().putBoolean("SHOW_RULE_DOT", show).apply()

    fun getUuid(): String? {
        return prefs.getString("UUID", "")
    }


    companion object {
        private const val TAG = "WWAccountPreviewModule"
        private var instance: Preferences? = null

        @JvmStatic
        @Synchronized
        fun obtainInstance(context: Context): Preferences {
            if (instance == null)
                instance = Preferences(context)
            return instance!!
        }
    }
}
