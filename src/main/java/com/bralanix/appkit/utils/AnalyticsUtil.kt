/*
 * Wraps the Umeng analytics SDK in a singleton: the init functions store the application and start
 * the SDK, the track functions send events, and signIn/signOff set the user id stamped on each
 * event. Until an init function runs with a non-empty key, application stays null and every track
 * call silently drops its event. The user id is held only in memory.
 */
package com.bralanix.appkit.utils

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.ComponentApplication
import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny
import com.bralanix.appkit.ext.NullableAnyExt
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import java.util.HashMap
import java.util.UUID

object AnalyticsUtil {

    private var application: ComponentApplication? = null

    @JvmStatic
    fun getUniqueIdentifier(): String {
        // Reads and writes go through the Preference delegate; an id is built only when the stored
        // value is empty, as manufacturer, model and a random UUID joined by spaces.
        var uuid: String by Preference("unique_identification_of_mobile_phone", "")

        if (TextUtils.isEmpty(uuid)) {
            uuid = "${Build.MANUFACTURER} ${Build.MODEL} ${UUID.randomUUID()}"
        }
        return uuid
    }

    private var userId = ""

    fun initAnalytics(appKey: String?) {
        if (!TextUtils.isEmpty(appKey)) {
            // Throws ClassCastException if the app object is not a ComponentApplication.
            val app = Utils.getApp() as ComponentApplication
            application = app
            // Consent is reported before init; the channel is "Umeng" and no push secret is
            // passed.
            UMConfigure.submitPolicyGrantResult(app, true)
            UMConfigure.init(
                app,
                appKey,
                "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, null
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
    }

    fun preInitAnalytics(appKey: String?) {
        if (!TextUtils.isEmpty(appKey)) {
            UMConfigure.setLogEnabled(AppConfig.isDebug())
            val app = Utils.getApp() as ComponentApplication
            application = app
            UMConfigure.preInit(app, appKey, "Umeng")
        }
    }

    /**
     * Writes user_id into the caller's own map, so the map passed in is changed.
     */
    @JvmStatic
    fun trackEvent(event: String, map: HashMap<String, String>) {
        application?.run {
            map["user_id"] = this@AnalyticsUtil.userId
            MobclickAgent.onEvent(this, event, map)
            if (isDebugMode()) Log.i(
                "AnalyticsUtil",
                "Analytics-Track:event=$event,properties=$map"
            )
        }
    }

    /**
     * Builds a fresh map with user_id always, feature, object and screen_name only when non-null,
     * and the builder output as one JSON string under add_properties; e.g. { putProperty("k", "v")
     * } gives add_properties = {"k":"v"}. Returns NotNullAny(Unit) once sent, NullAny when
     * application is null.
     */
    @JvmStatic
    fun trackFeatureEvent(
        eventValue: String = "click",
        feature: String? = null,
        objectName: String? = null,
        screenName: String? = null,
        additionalProperties: (AdditionalPropertyBuilder.() -> AdditionalPropertyBuilder)? = null
    ): NullableAnyExt<Unit> = application?.let { app ->
        HashMap<String, String>().apply {
            this["user_id"] = userId
            feature?.also { put("feature", it) }
            objectName?.also { put("object", it) }
            screenName?.also {
                put("screen_name", it)
            }
            additionalProperties?.also { builder ->
                put("add_properties", builder.invoke(AdditionalPropertyBuilder()).toJson())
            }
        }.also { properties ->
            MobclickAgent.onEvent(app, eventValue, properties)
            if (AppConfig.isDebug()) {
                Log.i(
                    "AnalyticsUtil",
                    "Analytics-Track:event=$eventValue,properties=$properties"
                )
            }
        }
        NotNullAny(Unit)
    } ?: NullAny

    /**
     * Replaces any existing add_properties entry with a one-entry JSON object and returns the same
     * map.
     */
    @JvmStatic
    fun addProperty(properties: MutableMap<String, String>, name: String, value: String) = properties.apply {
        put("add_properties", AdditionalPropertyBuilder().putProperty(name, value).toJson())
    }

    @JvmStatic
    fun trackScreenEvent(event: String, map: HashMap<String, String>) {
        application?.run {
            map["user_id"] = this@AnalyticsUtil.userId
            MobclickAgent.onEvent(this, event, map)
            if (isDebugMode()) Log.i(
                "AnalyticsUtil", "Analytics-Screen:event=$event,properties=$map"
            )
        }
    }

    /**
     * The id is then copied into every tracked event until signOff resets it to empty.
     */
    fun signIn(userId: String, map: HashMap<String, String>) {
        this.userId = userId
        MobclickAgent.onProfileSignIn(userId)
    }

    @JvmStatic
    fun signOff() {
        userId = ""
        MobclickAgent.onProfileSignOff()
    }

    /**
     * putProperty returns the builder for chaining; a repeated name overwrites the earlier value.
     */
    class AdditionalPropertyBuilder {
        private val properties = HashMap<String, String>()

        fun putProperty(name: String, value: String) = this.apply {
            properties[name] = value
        }

        fun toJson(): String = GsonUtil.getInstance().toJsonTree(properties).toString()
    }
}
