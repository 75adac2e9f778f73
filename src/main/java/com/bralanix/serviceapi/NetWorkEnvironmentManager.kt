/*
 * Picks the API base URL and environment name from the build type given to init and, in debug
 * builds, from an environment key stored in private shared preferences. The singleton instance
 * must be initialized with init before getBaseUrl or getEnvironmentName runs in debug mode,
 * because the lateinit preferences are read only on that path. Non-debug builds ignore the stored
 * key and choose staging for the prerelease build type and production for any other value.
 */
package com.bralanix.serviceapi

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class NetWorkEnvironmentManager private constructor() {

    private val prereleaseBuildType = "prerelease"
    private val releaseBuildType = "release"

    /**
     * Defaults to release, so isRelease is true until init supplies another value.
     */
    private var buildType = releaseBuildType

    companion object {

        lateinit var sharedPreferences: SharedPreferences

        var debugMode = false
            private set

        val instance: NetWorkEnvironmentManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetWorkEnvironmentManager()
        }
    }

    /***
     * debugMode:app是否为debug包
     */
    fun init(debugMode: Boolean, buildType: String, application: Application) {
        this.buildType = buildType
        Companion.debugMode = debugMode
        sharedPreferences = application.getSharedPreferences("debug_sp_config", Context.MODE_PRIVATE)
    }


    fun getBaseUrl(): String {
        return if (debugMode) {
            getUrlForEnvironment(getStoredEnvironment())
        } else {
            if (buildType == prereleaseBuildType)
                "https://api-staging.backend.example/"
            else
                "https://api.backend.example/"
        }
    }

    fun getEnvironmentName(): String {
        return if (debugMode) {
            getStoredEnvironment()
        } else {
            if (buildType == prereleaseBuildType)
                "staging"
            else
                "production"
        }
    }

    /**
     * Falls back to staging both when the key is absent and when a null string comes back.
     */
    private fun getStoredEnvironment(): String {
        return sharedPreferences
            .getString("key_env", "staging") ?: "staging"
    }

    private fun getUrlForEnvironment(env: String): String {
        // Any other key, such as dev5, resolves to the production URL.
        return when (env) {
            "int" -> "https://api-int.backend.example/"
            "staging" -> "https://api-staging.backend.example/"
            "test" -> "https://api-test.backend.example/"
            "dev1" -> "https://api-dev1.backend.example/"
            "dev2" -> "https://api-dev2.backend.example/"
            "dev3" -> "https://api-dev3.backend.example/"
            "dev4" -> "https://api-dev4.backend.example/"
            "dev6" -> "https://api-dev6.backend.example/"
            else -> "https://api.backend.example/"
        }
    }

    fun isRelease(): Boolean {
        return buildType == releaseBuildType
    }
}
