/*
 * Runs the launch screen. It drops a duplicate launcher start, sets up SDKs and loads the privacy
 * terms. Only after the user accepts the terms, or none need showing, does it play a one-shot
 * loading animation. When the animation ends, two posts go onto a shared handler: an update check
 * after 250 ms and, unless a notification route was opened, the move onward after 1500 ms.
 * noticeHandled lets only the first routing step act, updateInProgress and deepLinkPending hold
 * routing until an update dialog finishes, and onDestroy clears pending posts.
 */
package com.app.wwc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.app.wwc.base.MyApplication
import com.app.wwc.databinding.ActivityMainBinding
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.router.navigateWithFlags
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.LanContextWrapper
import com.bralanix.foundation.Preference
import com.bralanix.foundation.WWKV
import com.bralanix.gcapp.R
import com.bralanix.serviceapi.bean.UpdateBean
import com.bralanix.serviceapi.service.IBaseService
import com.bralanix.serviceapi.service.Services
import com.bralanix.widgets.upgrade.UpdateFragment
import com.ww.tars.core.util.DeepLinkUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launch screen registered with ARouter under this path. Every step up to the next screen runs on
 * the main thread through handler posts and callbacks.
 */
@Route(path = "/main/main")
class MainActivity : BaseActivity<ActivityMainBinding>() {
    val app by lazy { application as MyApplication }
    private val termsAndConditionsViewModel by lazy { ViewModelProviders.of(this).get(TermsAndConditionsViewModel::class.java) }
    /**
     * Set once routing has started, either by the notification path or by proceedToMain. After
     * that, proceedToMain returns at once, so the 1500 ms post and the update check's no-update
     * branch cannot both route.
     */
    private var noticeHandled = false
    /**
     * True from the moment a newer version is found until the update dialog reports onFinish.
     * While it is true, toLogin only records deepLinkPending.
     */
    private var updateInProgress = false
    /**
     * Records that toLogin was asked to route during an update. onFinish reads it through
     * isDeepLinkPending and then calls toLogin again.
     */
    private var deepLinkPending = false
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread.
     */
    private val handler = Handler()
    /**
     * Read from stored preferences under this key, and false when nothing is stored. It decides
     * between the tab screen and the login screen.
     */
    val preLogin: Boolean by Preference("preferenceLogin", false)

    var preMeeting: Boolean? by Preference("preferenceMeeting", true)

    override fun initData() {
        if (app.isDebug()) {
            RouterPath.getDebugService()?.applyDebugConfig(app.getDebugConfig())
        }
        LanContextWrapper.applyLanguage(this)
        WWKV.remove("download_status")
        //防止mainactivity多次启动造成的任务栈复杂
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                // Only a launcher start of a non-root instance is dropped, so an existing task
                // comes back instead of getting a second launch screen. Any other intent carries
                // on.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Posting runs SDK setup and the terms request after initData returns, not inside it.
        handler.post {
            app.initSdk()
            termsAndConditionsViewModel.loadTerms(TermsAndConditionsType.PRIVACY_AGREEMENT.name)
            try {
                // The map SDK is told privacy is not agreed before initialize. A
                // BaiduMapSDKException from either call is printed and the launch goes on.
                SDKInitializer.setAgreePrivacy(applicationContext, false)
                SDKInitializer.initialize(applicationContext)
            } catch (e: BaiduMapSDKException) {
                e.printStackTrace()
            }
        }
        // Every path onward goes through playLoadingAnimation. When show is true, the dialog
        // opens: agreeing sends the terms' uuid (empty when null), and declining exits the app. A
        // false or null show goes straight to the animation.
        termsAndConditionsViewModel.termsResponseLiveData.observe(this, Observer {
            if (it?.show == true) {
                showAcceptPrivacyPolicyDialog(it.content ?: "", it.title ?: "") { agree ->
                    if (agree) {
                        termsAndConditionsViewModel.acceptAgreement(it.uuid ?: "")
                        playLoadingAnimation()
                    } else {
                        AppUtils.exitApp()
                    }
                }
            } else {
                playLoadingAnimation()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        // Stores true under "preferenceMeeting" each time views are set up.
        preMeeting = true
    }

    override fun applyStatusBarStyle() {
        immersionBar?.transparentStatusBar()?.statusBarDarkFont(true)?.init()
    }

    private fun playLoadingAnimation() {
        AnalyticsUtil.initAnalytics("YOUR_ANALYTICS_APP_KEY")
        // loop(false) makes the animation end once, so onAnimationEnd, and with it
        // scheduleNavigation, runs once per play.
        binding.animationView.loop(false)
        binding.animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                scheduleNavigation()
            }
        })

        // The composition loads asynchronously, and the end listener is already attached before
        // playAnimation. When the result is null, nothing plays.
        LottieCompositionFactory.fromAsset(activity, "loading.json").addListener { result ->
            if (result != null) {
                binding.animationView.setComposition(result)
                binding.animationView.playAnimation()
            }
        }
    }

    private fun scheduleNavigation() {
        // Example with no notice route and no newer version: the update check at 250 ms calls
        // proceedToMain, and the 1500 ms post then finds noticeHandled set and does nothing. With
        // a newer version, the 1500 ms post reaches toLogin while updateInProgress is true, so
        // routing waits for onFinish.
        if (!isNoticeIntent()) {
            handler.postDelayed(
                {
                    proceedToMain()
                },
                1500
            )
        }
        handler.postDelayed(
            {
                checkVersionInterface()
            },
            250
        )
    }

    private fun isNoticeIntent(): Boolean {
        // A notification route is handled only when this screen is the app's sole activity and the
        // intent carries extras.
        val list = (applicationContext as BaseApplication).getActivities()
        val extras = intent.extras ?: return false
        if (list.size != 1) {
            return false
        }

        val path = extras.getString("path")
        // Only the routes a notification hands on through this screen (MyReceiver.toRouter) are
        // opened; this screen is exported, so any other app can start it with extras.
        val noticePaths = listOf("/event/detail", RouterPath.getFeedService()?.getFeedDetailPath(), "/web/view", "/user/profile", "/businessneed/detail")
        if (TextUtils.isEmpty(path) || path !in noticePaths) {
            return false
        }

        // Returning true skips the 1500 ms post, and noticeHandled also stops a later
        // proceedToMain from the update check from routing again.
        noticeHandled = true
        if (preLogin) {
            // When logged in, the tab screen opens first, and only on its arrival is the notice
            // route opened with the same extras. This screen then finishes.
            ARouter.getInstance().build("/main/tab").withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation(activity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        ARouter.getInstance().build(path).with(extras).navigation(activity, object : NavCallback() {
                            override fun onArrival(postcard: Postcard) {
                            }
                        })
                        finish()
                    }
                })
        } else {
            // When not logged in, the login screen replaces the task and receives the notification
            // extras.
            navigateWithFlags(
                RouterPath.getLoginToken(),
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                extras
            )
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        return true
    }

    private fun login(): Job {
        // Runs loginFlow in a coroutine tied to this activity's lifecycle. The returned Job is not
        // kept.
        return lifecycleScope.launch {
            loginFlow()
        }
    }

    /** Not logged in: the login screen takes over the task. */
    private fun loginFlow() {
        navigateWithFlags(RouterPath.getLoginToken(), Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.extras)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Called from proceedToMain, and again from the update dialog's onFinish when a route was held
     * back. element defaults to an empty Bundle.
     */
    fun toLogin(element: Bundle? = null) {
        // Routing is deferred while an update dialog is shown
        if (updateInProgress) {
            deepLinkPending = true
            return
        }
        val bundle = element ?: Bundle()
        if (preLogin) {
            // When logged in, the deep link helper gets this intent, and the block passed to it
            // opens the tab screen in a cleared task and finishes this screen.
            DeepLinkUtils.handleViewIntent(this, intent) {
                Navigator.openWithTransition(
                    this, "/main/tab",
                    bundle, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    enterAnimal = R.anim.fade_in, exitAnimal = R.anim.fade_out
                )
                finish()
            }
        } else {
            login()
        }
    }

    private fun checkVersionInterface() {
        // Play Store installs skip the check, leaving routing to the 1500 ms post.
        if (AppUtil.isGooglePlayStore(this)) {
            return
        }

        Services.getService<IBaseService>("base_services").checkUpdate("1")
            .subscribe(SubObserver(object : CallBack<UpdateBean>() {
                override fun onSuccess(bean: UpdateBean?) {
                    // A result that arrives with no top activity is dropped.
                    if (BaseApplication.topActivity == null) {
                        return
                    }
                    val versionCode = DataManager.getInstance().getVersionCode()
                    val version = bean?.version
                    val time = System.currentTimeMillis()
                    val path = bean?.url
                    // Example: an installed version code of 41, a server version of 42 and a
                    // non-empty url open the dialog. 42 against 42, or any null field, goes to
                    // proceedToMain instead.
                    if (versionCode != null
                        && version != null
                        && versionCode < version
                        && !TextUtils.isEmpty(path)
                    ) {
                        val desc = bean?.desc
                        val force = bean?.forceUpdate
                        setUpdateInProgress(true)
                        // The dialog is shown on the current top activity, but only when
                        // forceUpdate is present and that activity is an AppCompatActivity.
                        if (force != null) {
                            val activity = BaseApplication.topActivity
                            if (activity is AppCompatActivity) {
                                UpdateFragment.show(activity,
                                    force, path, time.toString(), desc, "",
                                    "com.bralanix.gcapp",
                                    object : UpdateFragment.UpdateListener {
                                        override fun onStart() {
                                        }

                                        override fun onFinish() {
                                            setUpdateInProgress(false)
                                            if (isDeepLinkPending()) {
                                                toLogin()
                                            }
                                        }

                                        override fun onPermissionDenied() {
                                            // Without the needed permission, the app's settings
                                            // page opens and a long toast explains why.
                                            PermissionUtils.launchAppDetailsSettings()
                                            ToastUtil.getInstance()
                                                .show(this@MainActivity, getString(R.string.message_no_auth), Toast.LENGTH_LONG)
                                        }

                                        override fun onCancel() {
                                        }

                                    })
                            }
                        }
                    } else {
                        proceedToMain()
                    }
                }

                // Errors are ignored, so routing then comes from the 1500 ms post.
                override fun onError(code: Int?, message: String?) {
                }
            }, withProgress = false))
    }

    fun proceedToMain() {
        // Whichever of the delayed post and the update check calls first does the routing, and the
        // other returns here.
        if (noticeHandled) {
            return
        }
        noticeHandled = true
        toLogin()
    }

    fun setUpdateInProgress(inProgress: Boolean) {
        updateInProgress = inProgress
    }

    fun isDeepLinkPending(): Boolean {
        return deepLinkPending
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all callbacks stops a pending proceedToMain or update check from running after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        if (binding.animationView != null) {
            binding.animationView.cancelAnimation()
        }
    }
}
