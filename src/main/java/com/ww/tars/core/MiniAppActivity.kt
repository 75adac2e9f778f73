/*
 * Hosts a mini app inside a TWebView and acts as the bridge UI that the page's JS interface calls
 * back into. onCreate binds the layout, pushes this activity onto MiniAppManageUtils and sets up
 * the web view with a TarsJsInterface pointing back here. It then loads either a direct URL or a
 * packaged mini app page, chosen from the intent extras. The navigation bar style comes from the
 * mini app's config and the URL, and the back button and back key close through
 * MiniAppManageUtils. Bridge calls share one loading dialog, subscribe to RxViewModel processors
 * by event name, and forward activity results to one listener; MyHandler sends payment results
 * back to the page.
 */
package com.ww.tars.core

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AndroidBug5497Workaround
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.WWKV
import com.bralanix.widgets.dialog.loading.LoadingDialog
import com.ww.tars.core.bridge.TarsJsInterface
import com.ww.tars.core.bridge.channel.NavigatorChannel
import com.ww.tars.core.bridge.model.PayResult
import com.ww.tars.core.databinding.ActivityMiniappLayoutBinding
import com.ww.tars.core.util.MiniAppHelper
import com.ww.tars.core.util.MiniAppManageUtils
import com.ww.tars.core.util.OnActivityResultListener
import com.ww.tars.core.util.OnRegisterCallback

import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor

import java.lang.ref.WeakReference

@Route(path = "/miniapp2/playground")
class MiniAppActivity : CommonActivity(), BridgeUI {
    private lateinit var binding: ActivityMiniappLayoutBinding
    private lateinit var webView: TWebView
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created on first use and scoped to this activity through ViewModelProviders, so every
     * registerRxMessage call draws processors from the same RxViewModel.
     */
    val rxViewModel: RxViewModel by lazy { ViewModelProviders.of(this).get(RxViewModel::class.java) }
    lateinit var miniAppName: String
    private lateinit var jsHandler: MyHandler
    /**
     * Holds only the processor from the latest registerRxMessage call, and bindEventProcessor
     * registers whatever is stored here. So bindEventProcessor has an effect only after
     * registerRxMessage has run.
     */
    private var eventProcessor: FlowableProcessor<RxMessage>? = null
    private var activityResultListener: OnActivityResultListener? = null
    /**
     * Written by both setFromManager and setBackAll. When true, back closes every managed activity
     * instead of just this one.
     */
    private var isFromManager: Boolean = false
    /**
     * Computed in initNavBarView before any page is loaded, then passed to every buildUrlParams
     * call.
     */
    private var isCustomNavStyle: Boolean = false
    /**
     * Repeated registrations under one event name add to the same list, and unregister disposes
     * all of them at once.
     */
    private val eventSubscriptions = HashMap<String, MutableList<Disposable>>()
    private val navigatorChannel = NavigatorChannel()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_miniapp_layout)
        binding.lifecycleOwner = this
        MiniAppManageUtils.instance.pushActivity(this)
        webView = binding.twebview
        val bundle = intent.extras
        // Missing extras or a missing key both fall back to false.
        val enableLink: Boolean = bundle?.getBoolean(WebConsts.bundleEnableLinkKey) ?: false
        webView.setEnableLinkJump(enableLink)
        // webView must be assigned before this call, and jsHandler is built right after it from
        // the same web view.
        webView.initWebView(TarsJsInterface(webView, this), this)
        jsHandler = MyHandler(webView, this)

        // Runs before loadFromIntent, so initNavBarView can then override the transparent status
        // bar and the fitsSystemWindows setting when a custom navigation style applies.
        initStatusBar()
        loadFromIntent()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    private fun loadFromIntent() {
        val url: String? = intent.extras?.getString(WebConsts.bundlePathKey)

        // 项目名称
        miniAppName = intent.extras?.getString(WebConsts.bundleNameKey, "").toString()

        // 初始化业务定制顶部导航
        initNavBarView(url)

        // With no path, the packaged mini app is loaded by name. The as? cast yields null when the
        // params extra is not a Map.
        if (url.isNullOrEmpty()) {
            val actualParams = intent.extras?.getSerializable(WebConsts.bundleParamsKey) as? Map<String, Any>
            loadMiniAppPage(miniAppName, actualParams)
        } else {
            // Params are null here, and the result is appended to the URL exactly as given, with
            // no separator handling.
            val nativeParams = MiniAppHelper.buildUrlParams(null, isCustomNavStyle)
            val configuredUrl = url + nativeParams

            webView.loadUrl(configuredUrl)
        }
    }

    /**
     * 初始化顶部导航
     *
     */
    private fun initNavBarView(miniAppPath:String?) {
        val configs: HashMap<String, String>? = MiniAppHelper.loadMiniAppConfig(miniAppName)
        // True whenever the text "navigationStyle" appears anywhere in the path, whatever value
        // follows it.
        val isCustomNav = !miniAppPath.isNullOrEmpty() && miniAppPath.contains("navigationStyle")
        // The toolbar, the back button and fitsSystemWindows are all tied to this flag.
        isCustomNavStyle = configs?.get("navigationStyle") == "default" || isCustomNav
        binding.layoutRoot.setFitsSystemWindows(isCustomNavStyle)
        binding.toolBar.setVisible(isCustomNavStyle)

        // Without the toolbar, the keyboard resize workaround is attached. With it, the status bar
        // is turned white with dark icons.
        if (!isCustomNavStyle) {
            AndroidBug5497Workaround.attach(this)
        }
        else {
            immersionBar?.statusBarColor(android.R.color.white)?.statusBarDarkFont(true)?.init()
        }

        binding.miniappBarBack.setVisible(isCustomNavStyle)
        binding.miniappBarBack.setOnClickListener {
            if (isFromManager) {
                MiniAppManageUtils.instance.finishAllActivities()
            } else {
                // 自己关闭，并销毁自己
                closeMiniApp()
            }
        }
        // && binds tighter than ||, so the style is applied when the config is non-empty or the
        // path carries the flag. Missing config keys pass null.
        if (configs != null && configs.isNotEmpty() || isCustomNav) {
            applyNavBarStyle(
                configs?.get("navigationBarTitleText"),
                configs?.get("navigationBarTextStyle"),
                configs?.get("navigationBarBackgroundColor")
            )
        } else if (!miniAppPath.isNullOrEmpty() && AppConfig.isDebug()) {
            // Only logged in debug builds, when a URL was given but neither a config nor the path
            // flag was found.
            LogUtils.w("MiniAppActivity", "不支持读取远程json文件, 请yarn build再yarn dev:android ")
        }
    }

    /**
     * A null or empty color leaves the current color unchanged. An unparsable color string makes
     * Color.parseColor throw, and the catch then resets both colors to their defaults. The title
     * has already been set by that point.
     */
    private fun applyNavBarStyle(title: String?, textColor: String?, backgroundColor: String?) {
        try {
            binding.miniappBarTitle.text = title
            if (!textColor.isNullOrEmpty()) {
                val color = Color.parseColor(textColor)
                binding.miniappBarTitle.setTextColor(color)
            }
            if (!backgroundColor.isNullOrEmpty()) {
                val color = Color.parseColor(backgroundColor)
                binding.toolBar.setBackgroundColor(color)
            }
        } catch (e: Throwable) {
            binding.miniappBarTitle.setTextColor(ContextCompat.getColor(this, R.color.miniapp_title_default))
            binding.toolBar.setBackgroundColor(Color.WHITE)
        }
    }

    private fun loadMiniAppPage(miniappName: String, params: Map<String, Any>?) {
        // Unknown names load nothing at all in release builds.
        val isFound = navigatorChannel.isMiniApp(miniappName)
        var fullUrl: String
        if (isFound) {
            val nativeParams = MiniAppHelper.buildUrlParams(params, isCustomNavStyle)
            if (AppConfig.isDebug()) {
                // Defaults to the prod host type, so only an explicit local setting switches to
                // the dev server URL.
                val hostType = WWKV.get(WebConsts.hostTypeKey, WebConsts.prodHostType)
                if (hostType as String == WebConsts.localHostType) {
                    val url = WWKV.get(WebConsts.urlKey, "") as String
                    fullUrl = if (url.endsWith("/")) {
                        url + miniappName + nativeParams
                    } else {
                        "$url/$miniappName$nativeParams"
                    }
                    webView.loadUrl(fullUrl)
                } else {
                    fullUrl = "file:///android_asset/${miniappName}.html$nativeParams"
                    webView.loadUrl(fullUrl)
                }
            }
            else {
                fullUrl = "file:///android_asset/${miniappName}.html$nativeParams"
                webView.loadUrl(fullUrl)
            }
        }
        else if (AppConfig.isDebug()) {
            // Debug-only fallback page, given the current language tag.
            fullUrl = "file:///android_asset/miniapp-path-not-found.html?com.bralanix.app.language=${DataManager.getInstance().languageTag}"
            webView.loadUrl(fullUrl)
        }
    }

    /**
     * The weak reference is read straight away, so this always returns this activity.
     */
    override val activity: FragmentActivity?
        get() = WeakReference(this).get()

    /**
     * Returns the MyHandler built in onCreate.
     */
    override fun getJsHandler(): Handler {
        return jsHandler
    }

    /**
     * Does not call super; closing goes only through MiniAppManageUtils.
     */
    override fun onBackPressed() {
        if (isFromManager) {
            MiniAppManageUtils.instance.finishAllActivities()
        } else {
            // 自己关闭，并销毁自己
            closeMiniApp()
        }
    }

    override fun setFromManager(fromManager: Boolean) {
        this.isFromManager = fromManager
    }

    override fun closeMiniApp() {
        MiniAppManageUtils.instance.popActivity(this)
    }

    /**
     * Reuses an existing dialog, so the message matters only when a new dialog is created.
     */
    private fun createLoadingDialog(ctx: Activity, message: String): LoadingDialog? {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(ctx, message)
        }
        return loadingDialog
    }

    override fun showLoading() {
        // Returns without showing anything when there is no activity.
        val ctx: Activity = activity ?: return
        val message = ctx.getString(R.string.waiting)
        loadingDialog = createLoadingDialog(ctx, message)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                return when (keyCode) {
                    // The back key dismisses the dialog, and returning false leaves the key event
                    // unconsumed.
                    KeyEvent.KEYCODE_BACK -> {
                        dismissLoading()
                        return false
                    }
                    else -> false
                }
            }
        })
        // Any exception from show() is caught and ignored.
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun initStatusBar() {
        immersionBar?.transparentStatusBar()?.statusBarDarkFont(true)?.init()
        binding.layoutRoot.setFitsSystemWindows(false)
    }

    /**
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    override fun dismissLoading() {
        if (null != loadingDialog) {
            try {
                loadingDialog?.dismiss()
                loadingDialog = null
            } catch (e: Exception) {
            }
        }
    }

    override fun registerRxMessage(eventName: String, callback: OnRegisterCallback?) {
        eventProcessor = rxViewModel.getCategoryProcessor(eventName)
        eventProcessor?.let { fp ->
            val subscription = fp.subscribe { message ->
                if (message.what == eventName) {
                    callback?.onMessage(message)
                }
            }
            eventSubscriptions.getOrPut(eventName) { mutableListOf() }.add(subscription)
        }
    }

    /**
     * An unknown name does nothing. Only that name's subscriptions are disposed.
     */
    override fun unregister(eventName: String) {
        eventSubscriptions.remove(eventName)?.forEach { it.dispose() }
    }

    override fun setBackAll(backAll: Boolean) {
        isFromManager = backAll
    }

    override fun goBack() {
        onBackPressed()
    }

    /**
     * Registers the processor stored by the latest registerRxMessage under eventName. Nothing
     * happens if none was stored.
     */
    override fun bindEventProcessor(eventName: String) {
        eventProcessor?.let { fp ->
            RxBus.getInstance().register(eventName, fp)
        }
    }

    /**
     * Only one listener is kept. A new one replaces the old, and null stops the forwarding.
     */
    override fun setActivityResultListener(listener: OnActivityResultListener?) {
        this.activityResultListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListener?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handler() binds to the looper of the thread that builds it, which here is onCreate's thread.
     */
    class MyHandler(
        private val webView: TWebView,
        private val activity: MiniAppActivity
    ) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            // msg.obj is expected to be a String-to-String map. resultStatus is parsed as an
            // integer, so a non-numeric status throws at toInt. For example, "6001" becomes code
            // 6001 and maps to the cancelled text.
            val data = msg.obj as Map<String, String>
            val result = PayResult(data).resultStatus
            val rawCode = result.toInt()

            val response = mutableMapOf<String, Any>()
            response["code"] = rawCode

            // The code is always sent. msg is added only while the activity can still be reached,
            // and any code not listed falls back to the failed text.
            if (null != activity) {
                val msg = when (rawCode) {
                    4000 -> activity.getString(R.string.alipay_payment_failed)
                    5000 -> activity.getString(R.string.alipay_payment_repeated)
                    6001 -> activity.getString(R.string.alipay_payment_cancelled)
                    6002 -> activity.getString(R.string.alipay_network_error)
                    6004 -> activity.getString(R.string.alipay_payment_result_unknown)
                    8000 -> activity.getString(R.string.alipay_payment_processing)
                    9000 -> activity.getString(R.string.alipay_payment_successful)
                    else -> activity.getString(R.string.alipay_payment_failed)
                }
                response["msg"] = msg
            }
            webView.sendPayResult(response)
        }
    }
}
