/*
 * Provides a base fragment with a data-binding layout and a one-time loadData driven by
 * setUserVisibleHint. Data loads only when the fragment is user-visible, its binding exists and it
 * has not loaded yet. This check runs after onActivityCreated has called initData and initView,
 * and again on every visibility hint change. An RxViewModel scoped to this fragment is created on
 * first access.
 */
package com.bralanix.appkit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bralanix.appkit.rx.RxViewModel

abstract class BaseFragment<SV : ViewDataBinding> : Fragment() {

    /**
     * Null until onCreateView runs; a non-null binding is one of the load conditions.
     */
    protected  var binding: SV? = null
        private set

    protected val rxViewModel by lazy {
        createViewModel(RxViewModel::class.java)
    }

    //isLoaded
    private var loaded: Boolean = false

    //user visible
    private var userVisible: Boolean = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        lazyLoadIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.lifecycleOwner = this
        return binding?.root
    }

    /**
     * The hint can arrive before the view exists. In that case shouldLoad fails on the binding
     * check, and onActivityCreated retries.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        lazyLoadIfNeeded()
    }

    private fun lazyLoadIfNeeded() {
        if (shouldLoad()) {
            // loaded is never reset, so loadData runs at most once per instance, even if the view
            // is recreated.
            loaded = true
            loadData()
        }
    }

    private fun shouldLoad(): Boolean {
        return userVisible && !loaded && binding != null
    }

    abstract fun loadData()

    abstract fun initView()

    abstract fun initData()

    protected fun isLoaded() = loaded

    fun <VM : ViewModel> createViewModel(clazz: Class<VM>): VM {
        return ViewModelProviders.of(this).get(clazz)
    }
}
