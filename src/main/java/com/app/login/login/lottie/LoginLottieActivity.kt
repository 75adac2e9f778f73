/*
 * Plays a one-shot, language-specific Lottie animation, then opens "/login/name" and finishes.
 * initViews picks the JSON asset from the saved "language" preference and maps it to the "images"
 * folder. initData reads "lottieType", and only "lottieInput" starts loadAnimation. loadAnimation
 * relies on animationFileName having been set by initViews.
 */
package com.app.login.login.lottie

import android.animation.Animator
import com.airbnb.lottie.LottieCompositionFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLottieBinding
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.router.navigate

@Route(path = "/login/lottie")
class LoginLottieActivity : BaseActivity<ActivityLottieBinding>() {
    private var lottieType: String? = null
    private var animationFileName: String? = null
    private var imageAssetFolders: Map<String, String>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_lottie
    }

        override fun initViews() {
            val sharedPreferences = activity.getSharedPreferences("language_name", MODE_PRIVATE)
            val languageName = sharedPreferences?.getString("language", "def")

            // Both Chinese locales share one file; for example, "zh_TW" gives "user_show_ch.json".
            // The "def" default and any other value fall back to English.
            animationFileName = when (languageName) {
                "en_US" -> "user_show_en.json"
                "zh_CN" -> "user_show_ch.json"
                "zh_TW" -> "user_show_ch.json"

                else -> "user_show_en.json"
            }

            // Keyed by the chosen file name, so loadAnimation's lookup with that same name yields
            // "images".
            imageAssetFolders = mapOf(animationFileName!! to "images")
        }

    private fun loadAnimation() {
        val animationFile = animationFileName
        // Without looping, the end callback fires once, after a single play.
        binding.animationView.loop(false)
        binding.animationView.setImageAssetsFolder(imageAssetFolders?.get(animationFile))
        // The listener is attached before the composition loads, so the end of playback is always
        // observed.
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The incoming extras are forwarded, and finish removes this screen from the back
                // stack.
                navigate("/login/name", intent.extras)
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // Loading is asynchronous. A null composition is skipped, in which case nothing plays and
        // the screen never navigates on its own.
        LottieCompositionFactory.fromAsset(activity, animationFile)
            .addListener { composition ->
                if (composition != null) {
                    binding.animationView.setComposition(composition)
                    binding.animationView.playAnimation()
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding.animationView != null) {
            // Stops playback when the screen is destroyed.
            binding.animationView.cancelAnimation()
        }
    }

    override fun applyStatusBarStyle() {
        immersionBar?.transparentStatusBar()?.statusBarDarkFont(true)?.init()
    }

    override fun closeActivity() {}
    override fun initData() {
        lottieType = intent?.getStringExtra("lottieType")
        // Any other value leaves the animation unloaded.
        if (lottieType == "lottieInput") {
            loadAnimation()
        }
    }

    companion object
}
