/*
 * Handles push broadcasts: each one is logged, and two kinds trigger work. A received notification
 * posts a count event on RxBus. An opened notification is first tracked in analytics and then
 * turned into navigation. handleNotificationOpened reads the EXTRA JSON. A non-empty broker with
 * data takes precedence, goes through routeMiniProgram and returns; otherwise targetPageInfo
 * becomes a NotificationBean whose path routeTo dispatches. Both routers either open a mini app or
 * pass a path and Bundle to toRouter or Navigator. No state is carried between broadcasts.
 */
package com.app.wwc.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.ext.getUriPath
import com.bralanix.appkit.ext.parseQuery
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.BrokerBean
import com.bralanix.serviceapi.bean.NotificationBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.ww.tars.core.util.openMiniApp
import org.json.JSONException
import org.json.JSONObject

class MyReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = "JPush"
        private val CODE_FIRST = 71
        private val CODE_SECOND = 72

        //拼接 intent extra 数据
        private fun buildBundleText(bundle: Bundle): String {
            // Builds one "\nkey:…, value:…" line per extra, in keySet order. The notification id
            // is read with getInt, and the connection flag, which onReceive reads as a boolean, is
            // left out. For extras {NOTIFICATION_ID=5, MESSAGE="hi"} this gives
            // "key:cn.jpush.android.NOTIFICATION_ID, value:5" and "key:cn.jpush.android.MESSAGE,
            // value:hi".
            val data = StringBuilder()
            for (key in bundle.keySet()) {
                if (key == "cn.jpush.android.NOTIFICATION_ID") {
                    data.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key))
                } else if (key != "cn.jpush.android.CONNECTION_CHANGE") {
                    //连接状态不拼接
                    data.append("\nkey:").append(key).append(", value:").append(bundle.getString(key))
                }
            }
            return data.toString()
        }
    }

    private val preLogin by Preference("preferenceLogin", false)

    /**
     * Every action expects extras to be present, because the bundle is asserted non-null before
     * the action is compared. The literal sits on the left of each equality, so the comparisons
     * themselves accept a null action.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.action + ", extras: " + buildBundleText(bundle!!))
        if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
            val regId = bundle.getString("cn.jpush.android.REGISTRATION_ID")
            Log.d(TAG, "[MyReceiver] \u63a5\u6536Registration Id : " + regId!!)
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action) {
            val message = bundle.getString("cn.jpush.android.MESSAGE")
            Log.d(
                TAG,
                "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + message!!
            )
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5")
            Log.d(
                TAG,
                "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: "
                    + bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
            )
            // Only this action feeds the notification count; MESSAGE_RECEIVED, registration and
            // rich-push broadcasts are just logged.
            postNotificationNum(context, bundle)
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5")
            // Opened notifications are the only branch that leads to navigation.
            handleNotificationOpened(context, intent.extras!!)
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK" == intent.action) {
            val extrasStr = bundle.getString("cn.jpush.android.EXTRA")
            Log.d(TAG, "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + extrasStr!!)
        } else if ("cn.jpush.android.intent.CONNECTION" == intent.action) {
            // A missing flag reads as false, so it is logged as disconnected.
            val connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false)
            Log.w(TAG, "[MyReceiver]" + intent.action + " connected state change to " + connected)
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.action!!)
        }
    }

    /**
     * Handles the two paths that handleNotificationOpened can produce from a broker link. Any
     * other path does nothing.
     */
    private fun routeMiniProgram(
        context: Context,
        path: String,
        param: HashMap<String, Any?>,
        miniAppName: String?,
    ) {
        val bundle = Bundle()
        if (path == "/businessneed/detail") {
            // A link without an id query parameter yields the text "null" here, because toString
            // on a null Any? returns "null".
            bundle.putString("bn_id", param["id"].toString())
            toRouter(context, path, bundle)
        } else if (path == "/miniapp2/playground") {
            // The cast is unchecked, so it is not verified at runtime. The values are
            // query-parameter strings or the literal page names set by handleNotificationOpened. A
            // null mini-app name is passed as an empty string.
            @Suppress("UNCHECKED_CAST")
            context.openMiniApp(miniAppName ?: "", param as HashMap<String, String>)
        }
    }

    /**
     * Maps the path taken from targetPageInfo to a screen, choosing a bundle key per target for
     * targetItemId. Unmatched paths open nothing.
     */
    private fun routeTo(context: Context, path: String, targetItemId: String?, link: String?) {
        val bundle = Bundle()
        if (path == "/event/detail") {
            //活动详情
            val eventIDkey = "event_uuid"
            val value = targetItemId
            bundle.putString(eventIDkey, value)
            toRouter(context, path, bundle)
        } else if (path == RouterPath.getFeedService()?.getFeedDetailPath()) {
            bundle.putString("feed_id", targetItemId)
            toRouter(context, path, bundle)
        } else if (path == "/feed/announcement") {
            //通知
            val value = HashMap<String, String>()
            value["uuid"] = targetItemId ?: ""
            context.openMiniApp("miniapp-announcement-detail", value)
        } else if (path == "/web/view") {
            //web
            bundle.putString("url", link)
            toRouter(context, path, bundle)
        } else if (path == "/reservation/detail") {
            //会议室详情
            bundle.putString("reservationId", targetItemId)
            // Opens nothing when the room service or its detail path is unavailable.
            RouterPath.getRoomService()?.getReservationDetailPath()?.let {
                Navigator.open(context, it, bundle)
            }
        } else if (path == "/reservation/desk_history") {
            //工位
            bundle.putString("reservationId", targetItemId)
            // Desk history opens "/hotdesk/order" rather than the path that was received.
            Navigator.open(context, "/hotdesk/order", bundle)
        } else if (path == "/reservation/register_guest_history") {
            //邀请出入
            RouterPath.getGuestService()?.openGuestConfirm(context, targetItemId)
        } else if (path == "/user/profile") {//个人资料
            bundle.putString("userId", targetItemId)
            toRouter(context, path, bundle)
        } else if (path == "/message/notification") {//消息通知列表
            bundle.putInt("tabType", 3)
            // Returns to the main tab screen with tabType 3, passing NEW_TASK and CLEAR_TOP, since
            // a receiver has no activity task of its own.
            Navigator.open(
                context,
                "/main/tab",
                bundle,
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
    }

    private fun postNotificationNum(context: Context, bundle: Bundle) {
        // Each received notification posts one RxProxyModel carrying 1 on the "rx_message"
        // channel. Neither context nor bundle is read.
        RxBus.getInstance().post("rx_message", RxProxyModel("RxNotificationNum", 1))
    }

    private fun handleNotificationOpened(context: Context, bundle: Bundle) {
        val extra = bundle.getString("cn.jpush.android.EXTRA")
        val propsMap = HashMap<String, String>()
        propsMap["feature"] = "notification"
        propsMap["screen_name"] = "notification"
        propsMap["object"] = "notification"
        propsMap["content"] = extra ?: ""
        // Tracking happens before any parsing, so an event is recorded even when extra is absent
        // or malformed; content then holds the raw string or "".
        AnalyticsUtil.trackEvent("notification", propsMap)

        var targetPageInfo: String? = null
        var broker: String? = null
        try {
            val json = JSONObject(extra)
            // isNull treats both a missing key and a JSON null as absent. A malformed string is
            // caught and leaves both values null, so nothing is routed.
            targetPageInfo = if (json.isNull("targetPageInfo")) null else json.getString("targetPageInfo")
            broker = if (json.isNull("broker")) null else json.getString("broker")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The broker wins whenever its data is non-null. The return at the end of this block then
        // skips targetPageInfo, even if no path was chosen. Null data falls through to
        // targetPageInfo.
        if (!TextUtils.isEmpty(broker)) {
            val brokerBean = GsonUtil.getInstance().fromJson(broker, BrokerBean::class.java)
            brokerBean.data?.let { data ->
                var miniAppName: String? = null
                var path: String? = null
                val param = HashMap<String, Any?>()
                // Data without this scheme prefix leaves path null, so nothing is opened.
                if (data.contains("example-app://")) {
                    val uri: Uri = Uri.parse(data)
                    val keySet: Set<String>? = uri.queryParameterNames
                    if (keySet != null) {
                        for (key in keySet) {
                            // Every query parameter is copied into param. This includes miniapp2,
                            // which the remove below takes out of param for mini-app links.
                            param[key] = uri.getQueryParameter(key)
                        }
                    }
                    val parameters = data.parseQuery()
                    // Order matters: a business-need link goes to business need even if it also
                    // carries miniapp2=true. The fapiao checks run only when miniapp2 is not
                    // "true" (case ignored). Any other link opens the fapiao mini app with no
                    // page.
                    when {
                        data.contains("example-app://api.example/community/business_need/detail") -> {
                            path = "/businessneed/detail"
                        }
                        parameters["miniapp2"].toBoolean() -> {
                            //小程序
                            parameters.remove("miniapp2")
                            param.remove("miniapp2")
                            // The URI path "/a/b" becomes "-a-b" and then "a-b" once the first
                            // character is dropped.
                            miniAppName = data.getUriPath().replace("/", "-").drop(1)
                            path = "/miniapp2/playground"
                        }
                        data.contains("example-app://api.example/finance/fapiao/head/success")
                            || data.contains("example-app://api.example/finance/fapiao/head/failed") -> {
                            miniAppName = "miniapp-fapiao"
                            param["page"] = "information"
                            path = "/miniapp2/playground"
                        }
                        data.contains("example-app://api.example/finance/fapiao/detail/electronical")
                            || data.contains("example-app://api.example/finance/fapiao/detail/paper") -> {
                            miniAppName = "miniapp-fapiao"
                            param["page"] = "history_detail"
                            path = "/miniapp2/playground"
                        }
                        else -> {
                            miniAppName = "miniapp-fapiao"
                            path = "/miniapp2/playground"
                        }
                    }
                }

                path?.let { routeMiniProgram(context, it, param, miniAppName) }
                return
            }
        }
        if (!TextUtils.isEmpty(targetPageInfo)) {
            val notificationBean = GsonUtil.getInstance().fromJson(targetPageInfo, NotificationBean::class.java)
            // Routing needs androidSign.customData.data to be non-null; that string is the path
            // routeTo matches. A missing parameter leaves targetItemId null.
            notificationBean.androidSign?.let { sign ->
                sign.customData?.let {
                    it.data?.let { data ->
                        var targetItemId: String? = null
                        notificationBean.parameter?.let {
                            targetItemId = it.refId
                        }
                        val link = notificationBean.link
                        routeTo(context, data, targetItemId, link)
                    }
                }
            }
        }
    }

    /**
     * @param context
     * @param path    跳转的路由
     * @param bundle  跳转页面的传递参数
     */
    private fun toRouter(context: Context, path: String, bundle: Bundle?) {
        // Without an application instance, navigation goes to "/main/main" with the real target
        // stored under "path". A null bundle carries no target, so only "/main/main" opens.
        // Otherwise the path is opened directly. Neither callback does anything on arrival.
        if (BaseApplication.getInstance() == null) {
            bundle?.putString("path", path)
            ARouter.getInstance()
                .build("/main/main")
                .with(bundle)
                .navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        //跳转成功路由
                    }
                })
        } else {
            ARouter.getInstance()
                .build(path)
                .with(bundle)
                .navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        //跳转成功路由
                    }
                })
        }
    }
}
