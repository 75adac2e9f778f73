/*
 * Ties a PopupWindow to the lifecycle of the Context it was built with, when that context is a
 * LifecycleOwner, so the window closes once the owner reaches ON_DESTROY. The window registers as
 * an observer at construction and again before each show. dismiss unregisters it, so the lifecycle
 * holds no reference to a closed window until it is shown again. Each show entry point first
 * checks the host Activity and the anchor, and returns silently when either is unusable.
 */
package com.bralanix.widgets.popupwindow

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 在依附的 LifecycleOwner 销毁时自动关闭 PopupWindow。
 */
open class LifecyclePopupWindow(
    private val context: Context
) : PopupWindow(), LifecycleObserver {

    /**
     * Evaluated lazily and null when the context is not a LifecycleOwner, which turns every add
     * and remove observer call into a no-op.
     */
    private val mOwner by lazy {
        (context as? LifecycleOwner)?.lifecycle
    }

    init {
        mOwner?.addObserver(this)
    }

    /**
     * 任意一次展示前做宿主状态校验。
     * 只有宿主仍然有效且目标锚点仍然挂在窗口上时，才允许继续展示。
     */
    private fun shouldSkipShow(anchor: View?): Boolean {
        val host = context as? Activity
        // A null anchor counts as detached, because null != true. When the context is not an
        // Activity, host is null and only the anchor check applies.
        return host?.isFinishing == true || host?.isDestroyed == true || anchor?.isAttachedToWindow != true
    }

    override fun dismiss() {
        mOwner?.removeObserver(this)
        super.dismiss()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy(source: LifecycleOwner) {
        if (isShowing) {
            dismiss()
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (shouldSkipShow(anchor)) return
        // The observer is registered again because dismiss removed it. LifecycleRegistry ignores
        // an observer that is already added.
        mOwner?.addObserver(this)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (shouldSkipShow(parent)) return
        mOwner?.addObserver(this)
        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (e: WindowManager.BadTokenException) {
            // A BadTokenException is swallowed here, and the window is dismissed only if it
            // reports itself as showing.
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        if (shouldSkipShow(anchor)) return
        mOwner?.addObserver(this)
        super.showAsDropDown(anchor, xoff, yoff)
    }

}
