/*
 * Base activity that sets its content between preInit and initData. It uses contentView or,
 * failing that, layoutResId, and throws if a subclass supplies neither. It also shows one shared
 * loading dialog and keeps a flag that stops a second show before the dialog is added.
 */
package com.bralanix.appkit.base

import android.os.Bundle
import android.view.View
import com.bralanix.widgets.dialog.loading.WeLoadingDialog

abstract class BaseAppActivity : CommonActivity(){

    /**
     * Dialog 消失时重置显示状态
     */
    private val mProgressDialog: WeLoadingDialog by lazy {
        WeLoadingDialog(false).apply {
            // Reset here so that a dialog closed by the user or by the system can be shown again.
            setDismissCallback { mIsProgressShowing = false }
        }
    }

    private var mIsProgressShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preInit()
        setupContentView(savedInstanceState)
        initData(savedInstanceState)
    }


    open val contentView: View?
        get() = null


    open val layoutResId: Int?
        get() = null

    protected open fun preInit() {}

    abstract fun initData(savedInstanceState: Bundle?)

    protected open fun setupContentView(savedInstanceState: Bundle?) {
        val contentView = contentView
        val layoutResId = layoutResId
        if (contentView != null) {
            setContentView(contentView)
        } else if (layoutResId != null) {
            setContentView(layoutResId)
        } else {
            throw RuntimeException("createViewDelegate or layoutResId is null !!")
        }
    }

    fun showProgressDialog() {
        // isAdded can still be false right after show, because the fragment transaction runs
        // later; the flag covers that gap.
        if (isFinishing || mProgressDialog.isAdded
                || mIsProgressShowing) {
            return
        }
        mIsProgressShowing = true
        mProgressDialog.show(supportFragmentManager, "loading")
    }

    fun dismissProgressDialog(force: Boolean) {
        if (!isFinishing
                && mIsProgressShowing) {
            // Errors from dismiss are swallowed, and the flag below is reset either way.
            try {
                mProgressDialog.dismiss()
            } catch (e: Exception) {

            }
        }
        mIsProgressShowing = false
    }
}
