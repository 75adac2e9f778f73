/*
 * Hosts the fragment behind the "/qr/main" route in fragment_container, under a transparent status
 * bar with light icons that content draws beneath. Back presses become an RxBus close message
 * instead of leaving the screen.
 */
package com.bralanix.me.main

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.replaceFragment
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.me.R

@Route(path = "/me/qrContainer")
class MyQRCodeContainerActivity() : CommonActivity() {

    override fun applyStatusBarStyle() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .init()
    }

    /**
     * super is not called, so Back does not finish the activity; it only posts a message on the
     * "rx_scan_qr_code" channel.
     */
    override fun onBackPressed() {
        RxBus.getInstance().post("rx_scan_qr_code", RxMessage("rrx_scan_qr_code_close", true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked before super.onCreate on every API level except O (26), where
        // orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_qr_code_container)

        // The cast throws if the route gives null or something other than a Fragment.
        val fragment = ARouter.getInstance().build("/qr/main").navigation() as Fragment
        replaceFragment(R.id.fragment_container, fragment)
    }
}
