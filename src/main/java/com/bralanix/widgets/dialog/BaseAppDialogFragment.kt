/*
 * Base class for dialog fragments whose content is a data-binding layout chosen by getLayoutId.
 * onCreate applies the no-title base style. onCreateView inflates the binding with this fragment
 * as lifecycle owner. onViewCreated runs initData, initView and initListeners in that order, then
 * tints the navigation bar white. onStart applies the dim amount, and onDestroy releases
 * ImmersionBar. The window helpers act on the live dialog and do nothing while it is null.
 */
package com.bralanix.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.widgets.R

abstract class BaseAppDialogFragment<SV : ViewDataBinding> : AppCompatDialogFragment() {

    private val tag : String = this.javaClass.simpleName

    /**
     * Set in onCreateView; reading it earlier, for example from onCreate, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding : SV

    private var dimAmount = 0.4F

    abstract fun hasNoTitle(): Boolean

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /**
     * Keeps the given gravity, sets width to MATCH_PARENT and height to WRAP_CONTENT, and makes
     * the navigation bar transparent for every gravity except Gravity.BOTTOM.
     */
    fun applyWindowLayout(gravity: Int) {
        dialog?.window?.let {
            val params = it.attributes
            params.gravity = gravity
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
        if (gravity != Gravity.BOTTOM) {
            ImmersionBar.with(this)?.transparentNavigationBar()?.init()
        }

    }

    fun setWindowPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 此处可以设置dialog显示的位置
            decorView.setPadding(left, top, right, bottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseAppDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (hasNoTitle()) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container,false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses can rely on initData having run before initView, and on both having run
        // before initListeners.
        initData()
        initView()
        initListeners()


        ImmersionBar.with(this)?.navigationBarColor(android.R.color.white)?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(this)
    }

    override fun onStart() {
        super.onStart()
        val attributes = dialog?.window?.attributes
        // Reapplied on every start, so the 0.4 dim level is set again whenever the dialog comes
        // back to the foreground.
        attributes?.dimAmount = dimAmount
        dialog?.window?.attributes = attributes
    }

    open fun initListeners() {}

    open fun initData() {}

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The removal and the add are separate transactions. Any exception from either is only
            // logged under the class's simple name, with an empty message when the exception has
            // none, and show returns normally.
            manager.beginTransaction().remove(this).commit()
            manager.beginTransaction().run {
                add(this@BaseAppDialogFragment, tag)
                commit()
            }
        } catch (e: Exception) {
            Log.e(this.tag, e.message ?: "")
        }
    }

    fun isDialogShowing() : Boolean {
        return dialog?.isShowing == true
    }

    fun dismissDialog() {
        // Unlike dismiss, this does not throw when the fragment's state has already been saved.
        dismissAllowingStateLoss()
    }

    fun setCancelOnTouchOutside(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }

}
