/*
 * Resolves the app's display locale from the "language_name" preferences and pushes it into a
 * context's resources and the process default locale. getLocale maps a saved code straight to a
 * Locale; with no saved choice it inspects the system locale and writes its result back, so later
 * calls take the saved branch. applyLanguage calls getLocale and so may also write that
 * preference.
 */
package com.bralanix.foundation

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils
import java.util.Locale

class LanContextWrapper protected constructor() : ContextWrapper(null) {
    companion object {
        fun getLocale(context: Context): Locale {
            var locale = Locale.ENGLISH
            val lan = context.getSharedPreferences("language_name",
                    Context.MODE_PRIVATE).getString("language", "def")
            when (lan) {
                "en_US" -> locale = Locale.ENGLISH
                "zh_TW" -> locale = Locale.TRADITIONAL_CHINESE
                "zh_CN" -> locale = Locale.SIMPLIFIED_CHINESE
                "" -> locale = Locale.CHINESE
                "def" -> {
                    // On N and later the first configured system locale wins over
                    // Locale.getDefault().
                    var systemLocale = Locale.getDefault()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        systemLocale = context.resources.configuration.locales[0]
                    }
                    val language = systemLocale.language.toString()
                    val country = systemLocale.country.toString()
                    if (TextUtils.isEmpty(language)) {
                        locale = Locale.CHINESE
                        context.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().putString("language", "zh_CN").apply()
                    } else {
                        // For example, system zh with country TW saves zh_TW and returns
                        // TRADITIONAL_CHINESE; a language that is neither English nor Chinese
                        // saves an empty string, which the "" branch maps to Locale.CHINESE on
                        // later calls.
                        val isEnglish = language.endsWith("en")
                        if (isEnglish) {
                            locale = Locale.ENGLISH
                            context.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().putString("language", "en_US").apply()
                        } else if (language.startsWith("zh")) {
                            val isTwLan = country.endsWith("HK") || country.endsWith("TW")
                            if (isTwLan) {
                                locale = Locale.TRADITIONAL_CHINESE
                                context.getSharedPreferences("language_name", Context.MODE_PRIVATE)
                                        .edit().putString("language", "zh_TW")
                                        .apply()
                            } else {
                                locale = Locale.SIMPLIFIED_CHINESE
                                context.getSharedPreferences("language_name", Context.MODE_PRIVATE)
                                        .edit().putString("language", "zh_CN")
                                        .apply()
                            }
                        } else {
                            locale = Locale.CHINESE
                            context.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().putString("language", "").apply()
                        }
                    }
                }
            }
            return locale
        }

        /** Puts the saved (or detected) language into the context's resources and the default locale. */
        fun applyLanguage(context: Context) {
            val locale = getLocale(context)
            // Locale.setDefault changes the default for the whole process, not just this context.
            Locale.setDefault(locale)
            val resources = context.resources
            val config = resources.configuration
            config.setLocale(locale)
            // updateConfiguration alters the passed context's Resources in place.
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
