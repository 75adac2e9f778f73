/*
 * Hosts a pull-to-refresh header above its content and tracks one loading state shared by pull
 * gestures and explicit calls. A downward drag is intercepted from children and fed to the header
 * as it moves. On release, the drag may set loading and call onPullUpdate. startLoading sets the
 * same flag and posts a non-cancelable progress dialog through ProgressDialogHandler. stopLoading
 * ends both, then after the bound delay hides the target view and drops the skeleton adapter that
 * bindTargetView put on its list. While loading, new pulls and startLoading calls are refused.
 */
package com.bralanix.appkit.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import com.bralanix.appkit.R
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.widgets.BR
import com.bralanix.widgets.recyclerview.DBListViewAdapter
import com.bralanix.widgets.recyclerview.MomentsRefreshHeader
import com.bralanix.widgets.skeleton.Skeleton

class UpdatableContainerView @JvmOverloads constructor(context: Context, set: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, set, defStyleAttr, 0) {

    companion object {
        private var TAG: String? = UpdatableContainerView::class.java.canonicalName

    }


    /**
     * Single busy flag, set by startLoading or by a released pull and cleared only in stopLoading.
     */
    private var loading = false
    private var refreshHeader: MomentsRefreshHeader
    private var progressHandler: ProgressDialogHandler? = null

    var onPullUpdate: (()->Unit)? = null
    var pullUpdateEnabled: Boolean = false
        set(value) {
            // The touch handlers below check this flag, so disabling it both hides the header and
            // hands every touch to the LinearLayout defaults.
            field = value
            refreshHeader.visibility = if (value) View.VISIBLE else View.GONE
        }

    private var targetView: View? = null
    private var delay = 0L
    private var touchDownY = 0f
    private var lastY = 0f
    private val dragFactor = 2f
    /**
     * The platform slop is doubled, so a scaled slop of 8 px becomes 16.
     */
    private val touchSlop = ViewConfiguration.get(context.applicationContext).scaledTouchSlop*dragFactor.toInt()
    /**
     * A value of -1 means no pointer is tracked; getPullDistance then falls back to the first
     * pointer in the event.
     */
    private var activePointerId = -1

    // instance init
    init {
        refreshHeader = MomentsRefreshHeader(context)
        refreshHeader.visibility = View.GONE
        addView(refreshHeader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (context is Activity) {
            // Only an Activity context gets a dialog handler. Otherwise every dialog message below
            // is skipped by the null-checked calls.
            progressHandler = ProgressDialogHandler(context)
        }
    }

    fun stopLoading() {
        refreshHeader.finishRefresh()
        // This touches views, so it belongs on the UI thread; stopLoadingAsync and showToast reach
        // it through runOnUiThread.
        progressHandler?.obtainMessage(ProgressDialogHandler.HIDE_DIALOG)?.sendToTarget()
        // Hiding waits for the delay set in bindTargetView, so the skeleton stays visible that
        // much longer. The loading flag is cleared at once, not after the delay.
        targetView?.postDelayed({
            targetView?.visibility = View.GONE
            clearAdapter()
        }, delay)
        loading = false
    }

    /**
     * @param delay milliseconds
     */
    fun bindTargetView(view: View?, visible: Boolean?, delay: Long = 0L) {
        this.targetView = view
        if (visible == true) {
            targetView?.visibility = View.VISIBLE
            showSkeleton()
        } else {
            targetView?.visibility = View.GONE
        }
        // Stored for the next stopLoading call; it has no effect on the skeleton shown above.
        this.delay = delay
    }

    fun showToast(msg: String) {
        (context as? Activity)?.run {
            runOnUiThread {
                stopLoading()
                ToastUtil.getInstance().show(context as Activity, msg, Toast.LENGTH_LONG)
            }
        }
    }

    fun stopLoadingAsync() {
        (context as? Activity)?.run {
            runOnUiThread {
                stopLoading()
            }
        }
    }

    fun startLoading() {
        if (!isIdle()) {
            Log.e(TAG, "can't start to load when loading")
            return
        }
        loading = true
        progressHandler?.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG)?.sendToTarget()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (pullUpdateEnabled) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (isIdle()) {
                        // The down is recorded here because a child that consumes it keeps
                        // onTouchEvent from ever seeing it.
                        setTouchDownPointer(ev)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Returning true takes the gesture from the child as soon as the pull distance
                    // turns positive. Later events of that gesture go to onTouchEvent.
                    if (isIdle() && getPullDistance(ev) > 0) {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pullUpdateEnabled) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    setTouchDownPointer(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dragOffset = getPullDistance(event)
                    if (isIdle()) {
                        if (refreshHeader.type == 0) {
                            // Passes the change since the previous move along with the total
                            // offset; only header type 0 is driven.
                            refreshHeader.onPull(dragOffset - lastY, dragOffset)
                        } else {
                            Log.e(TAG, "unknown pull update type: " + refreshHeader.type)
                        }
                        lastY = dragOffset
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Pointer state is reset first, so the next gesture starts clean whatever the
                    // release outcome.
                    resetTouchState()
                    if (isIdle()) {
                        // onRelease reports whether the pull went far enough. loading is set
                        // before invoke, so a stopLoading call made from within the callback still
                        // clears it.
                        if (refreshHeader.onRelease() && !loading) {
                            onPullUpdate?.run {
                                loading = true
                                invoke()
                            }
                        }
                    } else {
                        Log.e(TAG, "can't start to load when loading")
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    resetTouchState()
                    if (isIdle()) {
                        refreshHeader.finishRefresh()
                    }
                }
                else -> return super.onTouchEvent(event)
            }
            // Claiming every handled action keeps the rest of the gesture coming to this view.
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun isIdle() = !loading

    /**
     * Example with touchSlop 16: a down at y 100 and a current y of 180 give (80 / 2) - 16 = 24.
     * The raw drag must therefore pass 32 px before the result turns positive. Any exception
     * yields 0.
     */
    private fun getPullDistance(event: MotionEvent) = try {
        var pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex == -1 || pointerIndex >= event.pointerCount) {
            activePointerId = event.getPointerId(0)
            pointerIndex = 0
        }
        (event.getY(pointerIndex) - touchDownY) / dragFactor - touchSlop
    } catch (e: Exception) {
        e.printStackTrace()
        0f
    }

    private fun setTouchDownPointer(event: MotionEvent) {
        touchDownY = event.y
        activePointerId = event.getPointerId(0)
    }

    private fun resetTouchState() {
        activePointerId = -1
        touchDownY = 0f
        lastY = 0f
    }

    private fun showSkeleton() {
        targetView?.run {
            findViewById<ListView>(R.id.list_view)?.run {
                // Fills the list with an empty data-bound adapter and lets Skeleton draw 10
                // shimmering item_skeleton rows over it until clearAdapter removes the adapter.
                if (context is Activity) {
                    val data = ArrayList<Any>()
                    val layoutId = R.layout.item_skeleton
                    val adapter = DBListViewAdapter(layoutId, BR.item, data)
                    this.adapter = adapter
                    Skeleton.bind(this)
                            .setContext(this.context as Activity)
                            .setAdapter(adapter)
                            .setShimmer(true)
                            .setShimmerAngle(20)
                            .setAnimated(false)
                            .setShimmerDuration(1000)
                            .setShimmerColorRes(R.color.skeleton_shimmer)
                            .setItemCount(10)
                            .setLayoutId(layoutId)
                            .build()
                }
            }
        }
    }

    private fun clearAdapter() {
        targetView?.run {
            findViewById<ListView>(R.id.list_view)?.run {
                this.adapter = null
            }
        }
    }

}
