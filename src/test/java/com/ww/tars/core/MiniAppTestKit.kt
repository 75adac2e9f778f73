package com.ww.tars.core

import android.os.Bundle
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import android.os.Looper
import com.app.login.LoginTestKit
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.bookhotdesk.DeskTestKit
import com.bralanix.serviceapi.bean.UserBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ww.tars.core.bridge.TarsJsInterface
import org.apache.commons.lang3.StringEscapeUtils
import org.robolectric.Shadows.shadowOf

/** The mini-app tests' host: a signed-in user, a mini-app screen, a page's requests and the answers its callback gets. */
object MiniAppTestKit {
    fun signIn(accountId: String = "1001"): UserBean {
        LoginTestKit.start()
        // ARouter's route table is one for the whole run: put back the mini-app route in case a test stubbed it
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (routes.get(null) as MutableMap<String, RouteMeta>)["/miniapp2/playground"] =
            RouteMeta.build(RouteType.ACTIVITY, MiniAppActivity::class.java, "/miniapp2/playground", "miniapp2", null, -1, Int.MIN_VALUE)
        LoginTestKit.signIn(accountId)
        val user = Gson().fromJson(LoginTestKit.account("id", accountId), UserBean::class.java)
        ActiveUserManager.saveUser(user)
        return user
    }

    fun openMiniApp(name: String, params: HashMap<String, String>? = null): MiniAppActivity =
        DeskTestKit.open("/miniapp2/playground", Bundle().apply {
            putString(WebConsts.bundleNameKey, name)
            if (params != null) putSerializable(WebConsts.bundleParamsKey, params)
        }) as MiniAppActivity

    fun webView(activity: MiniAppActivity): TWebView = activity.findViewById(R.id.twebview)

    /** What the page posts to the bridge: its JSON request on a channel. */
    fun post(activity: MiniAppActivity, channel: String, method: String, params: Map<String, Any?> = emptyMap(), uuid: String = "req-1") {
        val bridge = shadowOf(webView(activity)).getJavascriptInterface(TarsJsInterface.jsBridgeName) as TarsJsInterface
        bridge.postMessage(Gson().toJson(mapOf("channel" to channel, "method" to method, "params" to params, "uuid" to uuid)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last answer the web view was asked to hand to the page's callback, as the page reads it. */
    fun lastAnswer(activity: MiniAppActivity): JsonObject? {
        val js = shadowOf(webView(activity)).lastEvaluatedJavascript ?: return null
        val json = js.removePrefix("internalMiniAppJsBridgeCallback('").removeSuffix("')")
        return JsonParser.parseString(StringEscapeUtils.unescapeJson(json)).asJsonObject
    }

    fun awaitAnswer(activity: MiniAppActivity, uuid: String): JsonObject {
        DeskTestKit.waitFor("the answer to $uuid") { lastAnswer(activity)?.get("uuid")?.asString == uuid }
        return lastAnswer(activity)!!
    }
}
