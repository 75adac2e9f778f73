/*
 * Wraps the WeChat open SDK for login, web page and mini program sharing, mini program launch and
 * payment. Login, share, launch, pay and the installed check each first call obtainApi, which
 * picks an app ID from getAppId and passes it to createApi; createApi unregisters any IWXAPI held
 * in the api field, then builds and registers a new one, so api and appId always reflect the
 * latest call. Login, launch, pay and mini program sharing check that WeChat is installed and
 * either send a request or show a not-installed toast. The two web page shares skip that check and
 * return the request only when sendReq succeeds.
 */
package com.bralanix.appkit.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import com.bralanix.serviceapi.bean.AppIdConfig
import com.bralanix.serviceapi.bean.PayBean
import java.io.ByteArrayOutputStream
import kotlin.math.min

/**
 * The object keeps an IWXAPI in a static field; createApi builds it from
 * context.applicationContext rather than the passed context.
 */
@SuppressLint("StaticFieldLeak")
object WeChatUtils {
    /**
     * Last instance built by createApi; replaced after unregisterApp on every createApi call and
     * returned by getCachedApi.
     */
    private var api: IWXAPI? = null
    /**
     * App ID given to the latest createApi call, kept alongside api.
     */
    private var appId: String? = null

    /**
     * Copies the top-left square of src, with side min(height, width), into an RGB_565 bitmap and
     * encodes it as JPEG at quality 100; a 400x300 source gives the 300x300 region starting at
     * (0,0). When recyclebmp is true src is recycled, so the caller must not use it afterwards.
     */
    private fun compressBitmap(src: Bitmap, recyclebmp: Boolean): ByteArray {
        val size: Int = min(src.height, src.width)
        val size2: Int = min(src.height, src.width)
        val bm = Bitmap.createBitmap(size, size2, Bitmap.Config.RGB_565)
        val canvas = Canvas(bm)

        canvas.drawBitmap(src, Rect(0, 0, size, size2), Rect(0, 0, size, size2), null)
        if (recyclebmp) {
            src.recycle() //Recycle bitmap
        }

        val output = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 100, output)
        // Only the encoded bytes are returned, so the intermediate bitmap is freed here.
        bm.recycle()

        val result = output.toByteArray()
        // Closing a ByteArrayOutputStream has no effect, so any exception is ignored.
        try {
            output.close()
        } catch (e: Exception) {
        }

        return result
    }

    /**
     * debug defaults to false, so only shareMiniProgram, which forwards its own flag, can select
     * the debug app IDs; every call builds and registers a fresh API through createApi.
     */
    private fun obtainApi(context: Context, debug: Boolean = false): IWXAPI? {
        val appId = getAppId(context, debug)
        return createApi(context, appId)
    }

    /**
     * Requests authorization with the snsapi_userinfo scope and puts the name of wechatState in
     * the request's state field.
     */
    fun login(context: Context, wechatState: WechatState) {
        val api = obtainApi(context) ?: return
        if (api.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = wechatState.name
            api.sendReq(req)
        } else {
            // This toast is shown on the top activity from ActivityUtils, while launchMiniProgram,
            // pay and shareMiniProgram show theirs on the BaseApplication instance.
            ToastUtil.getInstance().show(ActivityUtils.getTopActivity(), context.getString(R.string.wechat_not_installed), Toast.LENGTH_LONG)
        }
    }

    /**
     * Returns AppIdConfig.GC when AppUtil.isGooglePlayStore is true for the application, otherwise
     * CN; getAppId makes the same test separately instead of calling this.
     */
    fun getAppIdConfig(): AppIdConfig {
        return when {
            AppUtil.isGooglePlayStore(Utils.getApp()) -> AppIdConfig.GC
            else -> AppIdConfig.CN
        }
    }

    /**
     * Picks one of six IDs by three flags in order: debug wins first, then the store check, and in
     * each branch the release flag chooses the first or second ID. For example, debug false, not a
     * Play Store build, release true gives the third ID.
     */
    fun getAppId(context: Context, debug: Boolean = false): String {
        val isChinese = !AppUtil.isGooglePlayStore(context) // 是否偏中文
        val isRelease = (NetWorkEnvironmentManager.instance.isRelease()) // 是否release版本
        return when {
            debug -> if (isRelease) "YOUR_WECHAT_APP_ID_1" else "YOUR_WECHAT_APP_ID_2" // debug
            isChinese -> if (isRelease) "YOUR_WECHAT_APP_ID_3" else "YOUR_WECHAT_APP_ID_4" // 偏中文
            else -> if (isRelease) "YOUR_WECHAT_APP_ID_5" else "YOUR_WECHAT_APP_ID_6" // 偏英文
        }
    }

    /**
     * The first block always clears api, so the factory call below runs on every invocation;
     * registerApp uses the same appId that is stored in the appId field.
     */
    fun createApi(context: Context, appId: String): IWXAPI? {
        this.api?.let {
            it.unregisterApp()
            this.api = null
        }
        this.appId = appId
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.applicationContext, appId, false)
            api?.let {
                it.registerApp(appId)
            }
        }
        return api
    }

    /**
     * Returns whatever the last createApi call produced, or null if none has run; it never creates
     * one.
     */
    fun getCachedApi(): IWXAPI? {
        return api
    }

    /**
     * Builds and registers a new API with the non-debug ID just to ask whether WeChat is
     * installed; false if creation returned null.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val api = obtainApi(context)
        return api?.isWXAppInstalled ?: false
    }


    /**
     * Shares a link to Moments; the thumbnail goes through setThumbImage rather than
     * compressBitmap. Returns null when the API is null or sendReq reports false.
     */
    fun shareWebpageTimeline(
        context: Context,
        webUrl: String, title: String, desc: String, bitmap: Bitmap?
    ): SendMessageToWX.Req? {
        val obWebpage = WXWebpageObject()
        obWebpage.webpageUrl = webUrl

        val message = WXMediaMessage(obWebpage)
        message.title = title
        message.description = desc
        message.setThumbImage(bitmap)
        val req = SendMessageToWX.Req()
        req.apply {
            transaction = "webpage"
            this.message = message
            scene = SendMessageToWX.Req.WXSceneTimeline
        }

        val api = obtainApi(context)
        return api?.let {
            if (it.sendReq(req)) req else null
        }
    }

    /**
     * Same as shareWebpageTimeline except the scene is WXSceneSession.
     */
    fun shareWebpageSession(
        context: Context,
        webUrl: String, title: String, desc: String, bitmap: Bitmap?
    ): SendMessageToWX.Req? {
        val obWebpage = WXWebpageObject()
        obWebpage.webpageUrl = webUrl

        val message = WXMediaMessage(obWebpage)
        message.title = title
        message.description = desc
        message.setThumbImage(bitmap)

        val req = SendMessageToWX.Req()
        req.apply {
            transaction = "webpage"
            this.message = message
            scene = SendMessageToWX.Req.WXSceneSession
        }

        val api = obtainApi(context)
        return api?.let {
            if (it.sendReq(req)) req else null
        }
    }

    /**
     * 拉起小程序
     * @param context Context
     * @param userName appid
     * @param path 拉起小程序页面的可带参路径
     * @param miniprogramType 小程序版本类型
     */
    fun launchMiniProgram(
        context: Context,
        userName: String,
        path: String? = null,
        miniprogramType: Int? = 0
    ) {
        val api = obtainApi(context)
        if (api == null) return
        if (api.isWXAppInstalled) {
            val request = WXLaunchMiniProgram.Req()
            request.userName = userName
            // A null path or type leaves the request's own default; miniprogramType defaults to 0,
            // so it is skipped only when a caller passes null.
            if (path != null) {
                request.path = path
            }
            if (miniprogramType != null) {
                request.miniprogramType = miniprogramType
            }
            api.sendReq(request)
        } else {
            BaseApplication.Companion.getInstance()?.let {
                ToastUtil.getInstance().show(it, it.getString(R.string.wechat_not_installed), Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Copies PayBean fields one to one into a PayReq, with paySign going to sign; bean.appId is
     * sent as is and is not compared with the ID obtainApi registered.
     */
    fun pay(
        context: Context,
        bean: PayBean
    ) {
        val api = obtainApi(context)
        if (api == null) return
        if (api.isWXAppInstalled) {
            val payReq = PayReq()
            payReq.appId = bean.appId
            payReq.partnerId = bean.partnerId
            payReq.prepayId = bean.prepayId
            payReq.nonceStr = bean.nonceStr
            payReq.timeStamp = bean.timeStamp
            payReq.packageValue = bean.packageValue
            payReq.sign = bean.paySign
            api.sendReq(payReq)
        } else {
            BaseApplication.Companion.getInstance()?.let {
                ToastUtil.getInstance().show(it, it.getString(R.string.pay_wechat_not_installed), Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * 分享小程序
     * @param context Context
     * @param userName 小程序ID
     * @param path 打开小程序时访问的路径
     * @param bitmap 缩略图
     * @param title 标题
     * @param desc 描述
     * @param recyclebmp 是否回收缩略图
     * @param miniprogramType 分享的小程序版本 0为正式版 1为测试版 2为体验版
     * @param debug 是否使用debug的appId
     */

    fun shareMiniProgram(
        context: Context,
        userName: String,
        path: String,
        bitmap: Bitmap?,
        title: String,
        desc: String,
        recyclebmp: Boolean,
        miniprogramType: Int,
        debug: Boolean
    ) {
        // debug only selects the app ID here; the mini program type below depends on
        // AppUtils.isAppDebug instead.
        val api = obtainApi(context, debug) ?: return
        if (api.isWXAppInstalled) {
            val obWebpage = WXMiniProgramObject()
            obWebpage.webpageUrl = "https://www.company.example/" //兼容低版本的网页链接
            // When AppUtils.isAppDebug() returns false, the requested miniprogramType is ignored and 0 is
            // sent.
            if (!AppUtils.isAppDebug()) {
                obWebpage.miniprogramType = 0 //正式版:0，测试版:1，体验版:2
            } else {
                obWebpage.miniprogramType =
                    miniprogramType
            }
            obWebpage.userName = userName //小程序原始ID
            obWebpage.path = path //小程序页面路径

            val msg = WXMediaMessage(obWebpage)
            msg.title = title  //小程序消息title
            msg.description = desc //"描述"
            // Only a non-null bitmap is compressed into thumbData; with recyclebmp true it is
            // recycled inside compressBitmap.
            bitmap?.let {
                msg.thumbData = compressBitmap(it, recyclebmp)
            }

            val req = SendMessageToWX.Req()
            req.transaction = "webpage"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession //会话
            api.sendReq(req)
        } else {
            BaseApplication.Companion.getInstance()?.let {
                ToastUtil.getInstance().show(it, it.getString(R.string.wechat_not_installed), Toast.LENGTH_LONG)
            }
        }
    }
}
