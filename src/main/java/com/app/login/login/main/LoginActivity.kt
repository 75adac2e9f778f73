/*
 * Plays a looping, full-screen background video behind the login navigation graph, and passes a
 * country code or mobile number from results and new intents into the shared view model. onCreate
 * sets up navigation first, then may show the account-deleted dialog, then builds the player. The
 * player inserts its render view at index 0 of the root layout, beneath the fragments. onDestroy
 * releases the player and removes that same index-0 child. The render view stays hidden until
 * playback is ready, and setBlurEnabled switches its filter between a Gaussian blur and a plain
 * filter.
 */
package com.app.login.login.main

import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginContainerBinding
import com.app.login.login.main.fragment.LoginViewModel
import com.blankj.utilcode.util.AppUtils
import com.daasuu.gpuv.egl.filter.GlFilter
import com.daasuu.gpuv.egl.filter.GlGaussianBlurFilter
import com.daasuu.gpuv.player.GPUPlayerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.initNavigation
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.utils.showSingleConfirmButtonDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/login/main")
class LoginActivity : BaseDataBindingActivity<ActivityLoginContainerBinding, LoginViewModel>(){

    /**
     * Created only in createPlayer, so setBlurEnabled throws if it is called before onCreate has
     * run.
     */
    private lateinit var gpuPlayerView: GPUPlayerView

    private lateinit var player: SimpleExoPlayer

    /**
     * Set from the initNavigation callback; onBackPressed throws if this has not been assigned
     * yet.
     */
    private lateinit var navController: NavController

    //----- 视频相关的从这里开始  ------//
    private fun createPlayer() {

        //创建播放器
        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(DefaultTrackSelector(this)).build()

        //播放器赋值
        player.setMediaItem(
            MediaItem.fromUri(
                Uri.parse(
                "android.resource://" + AppUtils.getAppPackageName() + "/" + R.raw.login_video))
        )
        player.prepare()
        // With REPEAT_MODE_ALL the single raw video loops forever, and playback starts as soon as
        // it is ready.
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        player.setPlayWhenReady(true)

        //创建视频渲染器GPUPlayerView
        gpuPlayerView = GPUPlayerView(this)
        gpuPlayerView.setSimpleExoPlayer(player)
        gpuPlayerView.onResume()
        val gpuPlayerViewLP = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        gpuPlayerView.id = View.generateViewId()
        //TRANSLUCENT 表示透明
        gpuPlayerView.holder.setFormat(PixelFormat.TRANSLUCENT)
        gpuPlayerView.setBackgroundColor(Color.TRANSPARENT)
        //先设置 VISIBILITY_GONE
        gpuPlayerView.visibility = View.GONE
        gpuPlayerViewLP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        gpuPlayerViewLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        gpuPlayerViewLP.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        gpuPlayerViewLP.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Index 0 places the video under every other child of rootView; onDestroy's
        // removeViewAt(0) relies on it still being at that index.
        binding.rootView.addView(gpuPlayerView, 0, gpuPlayerViewLP)

        //添加事件监听
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // This runs on every change into READY, not only the first one. Each time, it
                // starts a 600 ms delayed show in lifecycleScope, which is cancelled if the
                // activity is destroyed first.
                if (state == Player.STATE_READY) {
                    lifecycleScope.launch {
                        delay(600)
                        gpuPlayerView.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    fun setBlurEnabled(enabled: Boolean) {
        // With enabled true, the blur is applied inside the if branch, which then yields TrueAny,
        // and that branch of the when only reads its data. With false, the when gets FalseAny and
        // resets the view to a plain GlFilter.
        when (val ext = if (enabled) {
            val blurFilter = GlGaussianBlurFilter()
            blurFilter.setBlurSize(0.2f)
            blurFilter.setTexelWidthOffset(0.02f)
            blurFilter.setTexelHeightOffset(0.02f)
            //设置滤镜效果
            gpuPlayerView.setGlFilter(blurFilter)
            TrueAny(Unit)

        }else {
            FalseAny
        }){
            //取消滤镜效果
            is FalseAny -> gpuPlayerView.setGlFilter(GlFilter())
            is TrueAny<*> -> ext.data
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_container

    override fun applyStatusBarStyle() {
        immersionBar
            ?.transparentBar()
            ?.statusBarDarkFont(false)
            ?.init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1 with data are used; a missing countryCode extra falls
        // back to "86".
        if (data != null && requestCode == 1) {
            viewModel.setCountryCode(data.getStringExtra("countryCode") ?: "86")
        }
    }

    override fun onBackPressed() {
        // navigateUp returns false when the graph is already at its start, and only then does the
        // activity finish.
        if (!navController.navigateUp()) {
            finishAfterTransition()
        }
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.initNavigation(R.id.nav_host_fragment, R.navigation.login_navigation) {
            navController = it
        }

        // The TrueAny/FalseAny value is discarded; only the dialog shown for the
        // account_delete_success flag has an effect.
        if (intent.getBooleanExtra("account_delete_success", false)) {
            showSingleConfirmButtonDialog(
                title=getString(R.string.account_manage_delete_success_title),content=getString(R.string.account_manage_delete_success_tip),confirmText=getString(R.string.account_manage_complete)
            )
            TrueAny(Unit)
        } else {
            FalseAny
        }

        GpsLiveData().observe(this){
        }

        createPlayer()
    }

    override fun onDestroy() {
        // The player is released before its view is removed, and both happen before
        // super.onDestroy.
        player.release()
        binding.rootView.removeViewAt(0)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Posts the mobile extra as-is, so the error message can become null when the extra or the
        // intent is absent.
        viewModel.getErrorMessage().postValue(intent?.getStringExtra("mobile"))
        viewModel.setCountryCode(intent?.getStringExtra("countryCode") ?: "86")
    }
}
