/*
 * Base activity that applies the saved language and the app theme, sets system bar colors, and
 * routes one permission request at a time to a callback. The base context is replaced in
 * attachBaseContext, bars are styled in onCreate with applyStatusBarStyle as the subclass hook,
 * and onRequestPermissionsResult forwards results for its own request code.
 */
package com.bralanix.appkit.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.blankj.utilcode.util.LanguageUtils
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.R
import com.bralanix.appkit.utils.allGranted
import com.bralanix.appkit.utils.hasPermissions
import com.bralanix.appkit.utils.requestPermissions
import com.bralanix.appkit.utils.requestPermissions
import com.bralanix.foundation.LanContextWrapper

open class CommonActivity : AppCompatActivity() {

    protected var immersionBar: ImmersionBar? = null
        private set

    /**
     * Holds only the latest caller; a second request before the first resolves replaces the
     * callback.
     */
    private var permissionCallback: PermissionCallback? = null

    /**
     * Results with this code are handled here; results with any other code go to super.
     */
    private val permissionRequestCode = 88

    override fun attachBaseContext(newBase: Context) {
        val context = LanguageUtils.attachBaseContext(newBase)
        val configuration = context.resources.configuration
        // The theme wrapper copies the language-adjusted configuration over any override
        // configuration passed in, so an override cannot reset it.
        super.attachBaseContext(object : ContextThemeWrapper(context, R.style.AppTheme) {
            override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                overrideConfiguration.setTo(configuration)
                super.applyOverrideConfiguration(overrideConfiguration)
            }
        })
    }

    fun changeLanguage(language: String) {
        // Saves the choice in the language_name preferences under the key language.
        getSharedPreferences("language_name", Context.MODE_PRIVATE)
            .edit().putString("language", language).apply()
        LanguageUtils.applyLanguage(LanContextWrapper.getLocale(this), true)
    }

    fun requestPermissions(callback: PermissionCallback, vararg permissions: String) {
        this.permissionCallback = callback

        // When every permission is already held, the callback runs at once and nothing is
        // requested.
        if (hasPermissions(permissions)) {
            permissionCallback?.onPermissionGranted()
        } else {
            this.requestPermissions(permissionRequestCode, permissions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar = ImmersionBar.with(this)
        immersionBar?.let {
            // The navigation bar color is set once here; applyStatusBarStyle below handles only
            // the status bar.
            it.navigationBarColor(android.R.color.white)
            it.init()
        }
        // Runs after init, so a subclass override can restyle the status bar on the same
        // ImmersionBar.
        applyStatusBarStyle()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // Granted only if every result in grantResults is a grant; any single denial calls
            // onPermissionDenied.
            if (allGranted(grantResults)) {
                permissionCallback?.onPermissionGranted()
            } else {
                permissionCallback?.onPermissionDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * 子类可复写此方法
     */
    open fun applyStatusBarStyle() {
        immersionBar?.let {
            // 默认白色背景，黑色字体
            it.statusBarColor(android.R.color.white)?.statusBarDarkFont(true, 0.2f)?.init()
        }
    }

    interface PermissionCallback {
        fun onPermissionDenied()
        fun onPermissionGranted()
    }

}
