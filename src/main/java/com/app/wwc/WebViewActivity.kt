/*
 * Hosts a web page in a WebView, loading the "url" extra after adding userId and lang query
 * parameters for hosts that match a speed-prefixed pattern. initViews reads the intent extras and
 * initData configures the view and loads the page. Navigations from the page go through
 * shouldOverrideUrlLoading, which either hands them to email, dialer, external apps, the router or
 * a sharing dialog, or lets the WebView load them. Pages can also call back through the AndroidJs
 * bridge, whose share request is moved to the main thread before it opens the sharing dialog.
 */
package com.app.wwc

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.net.toUri
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.wwc.databinding.ActivityWebviewBinding
import com.app.wwc.model.WebViewJsRequestBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.foundation.DataManager
import com.bralanix.gcapp.R
import com.bralanix.widgets.upgrade.BaseDialogFragment
import com.ww.tars.core.util.DeepLinkUtils

/**
 * 通用webView
 */
@Route(path = "/web/view")
class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    /**
     * Maps the stored language to a web locale tag, for example "zh_TW" gives "zh-HK"; any value
     * other than the two Chinese ones gives "en-US".
     */
    private val currentLanguageTag: String
        get() {
            val lang = DataManager.getInstance().getLanguage()
            return when {
                lang == "zh_CN" -> "zh-CN"
                lang == "zh_TW" -> "zh-HK"
                else -> "en-US"
            }
        }

    private val appendUserParams: String
        get() {
            val uriBuilder = pageUrl.orEmpty().toUri().buildUpon()
            if (Regex("speed[-\\w+]*\\.app\\.example").containsMatchIn(pageUrl.orEmpty())) {
                val userId = ActiveUserManager.getActiveUser()?.id.orEmpty()
                uriBuilder.appendQueryParameter("userId", userId)
                uriBuilder.appendQueryParameter("lang", currentLanguageTag)
            }
            return uriBuilder.toString()
        }

    /**
     * When true, opening an http link in an external app also closes this screen.
     */
    private var finishOnOpen = false
    /**
     * Arguments for the sharing dialog, shown only when the page requests a share link whose id
     * equals reservationId.
     */
    private var sharingBundle: Bundle? = null

    private var pageUrl: String? = null
    private var pageTitle: String? = null

    private var webView: WebView? = null
    private var reservationId: String? = null

    /**
     * Must run before loadUrl so that the bridge and both clients are in place for the first page
     * load.
     */
    private fun configureWebView() {
        webView?.settings?.apply {
            pluginState = WebSettings.PluginState.ON
            javaScriptEnabled = true
            defaultTextEncodingName = "utf-8"
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            defaultZoom = WebSettings.ZoomDensity.FAR
            domStorageEnabled = true
        }

        // Remote inspection of page content is turned on only in debug builds.
        if (AppConfig.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webView?.apply {
            // add JavaScript
            addJavascriptInterface(MyJavascriptInterface(), "AndroidJs")
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Shows the loading string followed by the percentage, for example 45 gives
                    // the text plus "45%"; the label is hidden once progress reaches 100.
                    binding.textView.text = getString(R.string.pageLoading) + progress + "%"
                    if (progress == 100) {
                        binding.textView.visibility = View.GONE
                    }
                    super.onProgressChanged(view, progress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    updateTitle(view?.title)
                }
            }

            // 解决app与页面交互
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    updateTitle(view?.title)
                }

                // Returning true stops the WebView from loading the URL; false lets it load.
                // Branches are checked in order with contains, so a URL holding several markers
                // takes the first match.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url.toString()
                    try {
                        if (url.contains("wework-china-app:/go/share?id=")) {
                            // removePrefix changes nothing if the marker is not at the start, so
                            // the id then cannot equal reservationId and the WebView loads the URL
                            // itself.
                            val id = url.removePrefix("wework-china-app:/go/share?id=")
                            if (id != reservationId) {
                                return false
                            }
                            // If there is no sharing bundle, control falls out of this branch and
                            // the method returns false.
                            sharingBundle?.let {
                                val fragment = Navigator.createFragment("/sharing/main") as BaseDialogFragment
                                fragment.arguments = it
                                fragment.showDialog(supportFragmentManager)
                                return true
                            }
                        } else if (url.contains("mailto:")) {
                            AppUtil.sendEmail(activity, url)
                            return true
                        } else if (url.contains("tel:")) {
                            AppUtil.dialPhone(activity, url)
                            return true
                        } else if (url.contains("alipays")) {
                            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                            // The external app is opened only if some activity can handle the
                            // intent; otherwise the WebView gets the URL.
                            intent.resolveActivity(packageManager)?.let {
                                startActivity(intent)
                                return true
                            }
                        } else if (url.contains("weixin:")) {
                            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                            intent.resolveActivity(packageManager)?.let {
                                startActivity(intent)
                                return true
                            }
                        } else if (url.contains("market:")) {
                            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                            // There is no resolve check here; if no app handles the intent,
                            // startActivity throws and the catch returns false.
                            startActivity(intent)
                            return true
                        } else if (url.contains("http")) {
                            val uri = url.toUri()
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)

                            if (finishOnOpen) {
                                finish()
                            }
                            return true
                        } else if (DeepLinkUtils.isApiLink(url.toUri())) {
                            // app deep link, handled by the router
                            var handled = true
                            // handled becomes false only if handleUri runs the fallback lambda
                            // before returning.
                            DeepLinkUtils.handleUri(this@WebViewActivity, url.toUri()) {
                                handled = false
                            }
                            return handled
                        } else {
                            return false
                        }
                    } catch (e: Exception) {
                        return false
                    }
                    return false
                }
            }
        }
    }

    /**
     * The page's own title replaces the toolbar text only for the three guideline URLs or the
     * speed host pattern; other pages keep the title from the intent. It is called both when the
     * title arrives and when the page finishes.
     */
    fun updateTitle(title: String?) {
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl == "http://static.app.example/h5/nfc-new-guidelines.html?lang=zh-CN" ||
                pageUrl == "http://static.app.example/h5/nfc-new-guidelines.html?lang=en-US" ||
                pageUrl == "http://static.app.example/h5/nfc-new-guidelines.html?lang=zh-HK" ||
                Regex("speed[-\\w+]*\\.app\\.example").containsMatchIn(pageUrl.orEmpty())
            ) {
                title?.let { binding.toolBar.setCenterText(it) }
            }
        }
    }

    inner class MyJavascriptInterface {

        @JavascriptInterface
        fun openWiFiDetectGuide(newUrl: String) {
            // Opens a fresh instance of this same route with the given URL.
            val bundle = Bundle().apply { putString("url", newUrl) }
            Navigator.open(this@WebViewActivity, "/web/view", bundle)
        }

        @JavascriptInterface
        fun openDoor() {
        }

        @JavascriptInterface
        fun postMessage(data: String) {
            // JavascriptInterface methods run on a WebView background thread, so the request is
            // parsed here and the UI work is posted to the main thread.
            val webViewJsRequest = GsonUtils.fromJson(data, WebViewJsRequestBean::class.java)

            ThreadUtils.getMainHandler().post {
                when {
                    // Only a request with name ShareChannel and method share is acted on; any
                    // other request is ignored.
                    webViewJsRequest.name == "ShareChannel" && webViewJsRequest.method == "share" -> shareToWeChat(webViewJsRequest)
                }
            }
        }
    }

    fun shareToWeChat(request: WebViewJsRequestBean) {
        if (WeChatUtils.isWeChatInstalled(this)) {

            // If params is not a map, the cast yields null and every share field is read from
            // null.
            val params = request.params as? Map<String, Any>
            val bundle = Bundle()
            bundle.putString("sharing_dialog_title", getString(R.string.bulletin_board_share_to))
            bundle.putString("sharing_dialog_subtitle", "")

            bundle.putString("sharing_webpage_url", params?.get("url").toStringOrEmpty())
            bundle.putString("wechat_share_card_description", params?.get("description").toStringOrEmpty())
            bundle.putString("wechat_share_card_title", params?.get("title").toStringOrEmpty())
            bundle.putString("share_category", params?.get("shareCategory").toStringOrEmpty())
            // The dialog is limited to a single channel type.
            bundle.putIntegerArrayList("sharing_channel_types", arrayListOf(1))

            val fragment = Navigator.createFragment("/sharing/main") as BaseDialogFragment
            fragment.arguments = bundle
            fragment.showDialog(supportFragmentManager)
        } else {
            ToastUtil.getInstance().show(this, getString(R.string.share_wechat_not_install), Toast.LENGTH_LONG)
        }
    }


    /**
     * Stops loading, detaches the view from its parent and clears its client before destroy, then
     * drops the reference so that later calls such as onResume do nothing.
     */
    override fun onDestroy() {
        webView?.apply {
            stopLoading()
            clearCache(true)
            (parent as? RelativeLayout)?.removeView(binding.webView)
            webChromeClient = null
            removeAllViews()
            destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun initViews() {
        // The raw URL must be stored first because appendUserParams reads pageUrl to build the
        // final address.
        pageUrl = intent?.getStringExtra("url").orEmpty()
        pageUrl = appendUserParams

        pageTitle = intent?.getStringExtra("title")
        sharingBundle = intent?.getBundleExtra("key_sharing_bundle")

        reservationId = intent?.getStringExtra("reservationId")

        // A missing "bundle_flag" extra leaves external links opening without closing this screen.
        finishOnOpen = intent?.getBooleanExtra("bundle_flag", false) ?: false
    }

    override fun initData() {
        webView = findViewById(R.id.web_view)
        configureWebView()

        // An empty string is passed when no URL was supplied.
        webView?.loadUrl(pageUrl.orEmpty())

        binding.toolBar.setLeftDrawable(R.drawable.ic_account_overview_black_back)
        // Tapping anywhere on the toolbar closes the screen, not only the back icon.
        binding.toolBar.setOnClickListener { closeActivity() }

        pageTitle?.let { binding.toolBar.setCenterText(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }
}
