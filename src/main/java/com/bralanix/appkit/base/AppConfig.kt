/*
 * Stores process-wide settings given once to init; getApplication fails before init runs, because
 * its lateinit field is still unset until then.
 */
package com.bralanix.appkit.base

import com.bralanix.serviceapi.NetWorkEnvironmentManager

object AppConfig {

    private var debug = false

    private lateinit var application: BaseApplication

    private var packageName = ""

    private var baseUrl = "https://api.service.example/"

    fun init(app: BaseApplication, debug: Boolean, pkgName: String) {
        this.debug = debug
        this.packageName = pkgName
        this.application = app
        // init replaces the default URL with the one the environment manager returns.
        baseUrl = NetWorkEnvironmentManager.instance.getBaseUrl()
    }

    fun getApplication(): BaseApplication = application

    fun isDebug(): Boolean = debug
}
