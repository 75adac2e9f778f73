/*
 * Opens a localized help page about the company list in the in-app web view, using the production
 * or the staging host depending on the current network environment.
 */
package com.bralanix.company

import android.content.Context
import android.os.Bundle
import com.bralanix.appkit.router.Navigator
import com.bralanix.foundation.LanContextWrapper
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import java.util.Locale

object CompanyListHelpInfoUtil {

    private fun getLocaleTag(context: Context): String {
        val locale = LanContextWrapper.getLocale(context)
        // Only exact matches count: zh-TW and zh-CN get their own tags, while for example zh-HK or
        // plain zh falls back to en-US.
        return when (locale) {
            Locale.TRADITIONAL_CHINESE -> "zh-TW"
            Locale.SIMPLIFIED_CHINESE -> "zh-CN"
            else -> "en-US"
        }
    }

    fun openHelpPage(context: Context) {
        // Any environment name other than production selects the staging host.
        val isProduction = NetWorkEnvironmentManager.instance.getEnvironmentName() == "production"

        val url = if (isProduction) {
            "https://static.example/h5/company-list-explain.html?lang=${getLocaleTag(context)}"
        } else {
            "https://static-staging.example/h5/company-list-explain.html?lang=${getLocaleTag(context)}"
        }

        Navigator.open(
            context = context,
            path = "/web/view",
            bundle = Bundle().apply { putString("url", url) }
        )
    }
}
