/*
 * Base activity that inflates a data-binding layout in onCreate and then calls initViews and
 * initData, so subclasses can use binding in both. Back presses and setResultAndFinish both go
 * through closeActivity, which hides the keyboard before finishing. ViewModels come from this
 * activity's provider, so they survive configuration changes.
 */
package com.bralanix.appkit.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AppUtil

/**
 * 1. View Binding
 * 2. ViewModel Provider
 */
abstract class BaseActivity<SV : ViewDataBinding> : CommonActivity() {
    protected lateinit var binding: SV

    /**
     * 获取简单RxViewModel
     */
    protected val rxViewModel: RxViewModel by lazy { getViewModel(RxViewModel::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //如果当前页面使用 DataBinding 则需要调用这个方法
        binding = DataBindingUtil.setContentView(activity, getLayoutId())
        // Lets LiveData used in the layout update the views, but only while this activity is
        // active.
        binding.setLifecycleOwner(this)

        initViews()
        initData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initData()

    open fun closeActivity() {
        AppUtil.hideKeyboard(activity)
        activity.finish()
    }

    override fun onBackPressed() {
        closeActivity()
    }

    /**
     * 设置ActivityResult
     *
     * @param bundle
     * @param resultCode
     */
    fun setResultAndFinish(bundle: Bundle, resultCode: Int) {
        val intent = Intent()
        intent.putExtras(bundle)
        // The result is set before closing, so it is already in place when the activity finishes.
        setResult(resultCode, intent)
        closeActivity()
    }

    /**
     * 获取激活的实例
     *
     * @return
     */
    val activity: AppCompatActivity
        get() = this@BaseActivity


    abstract fun initViews()

    /**
     * Repeated calls with the same class return the same instance for this activity.
     */
    fun <VM : ViewModel> getViewModel(clazz: Class<VM>): VM {
        return ViewModelProviders.of(this).get(clazz)
    }
}
