/*
 * Provides a base fragment that inflates a data-binding layout, resolves its view model from the
 * second type argument, and loads data lazily. loadData fires once per created view: onCreateView
 * re-arms needsLoad, and lazyLoadIfNeeded clears it, but only after the view exists and the
 * fragment has been resumed or unhidden. onViewCreated resolves the view model, then calls
 * bindViewModel, observeViewModel and initView. Observers use viewLifecycleOwner, so they stop
 * when the view is destroyed. View model events show or hide a progress dialog, toast errors and
 * open a login error dialog.
 */
package com.bralanix.appkit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bralanix.appkit.utils.LoginErrorHandler
import com.bralanix.appkit.utils.TUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.ProgressDialogHandler

abstract class BaseDataBindingFragment<SV : ViewDataBinding, VM : BaseActivityViewModel> : Fragment() {

    companion object {
        private val TAG = this.javaClass.canonicalName
    }

    protected lateinit var binding: SV
    protected lateinit var viewModel: VM

    protected abstract fun getLayoutId(): Int

    private var fragmentVisible: Boolean = false
    private var viewCreated: Boolean = false
    /**
     * Re-armed in each onCreateView, so a recreated view loads again.
     */
    private var needsLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = this
        needsLoad = true
        viewCreated = true
        // This loads here only if the fragment was already marked visible, for example when the
        // view is recreated after an earlier resume. Otherwise onResume triggers the load later.
        lazyLoadIfNeeded()
        return binding.root
    }

    /**
     * Fragments switched with hide and show get this callback instead of onResume, so unhiding
     * also triggers the lazy load.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onFragmentVisible()
        } else {
            onFragmentInvisible()
        }
    }

    override fun onPause() {
        super.onPause()
        onFragmentInvisible()
    }

    override fun onResume() {
        super.onResume()
        onFragmentVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment; the class comes from type argument index 1, with an unchecked
        // cast.
        viewModel = createViewModel(this, TUtil.getTypeArgument(this, 1) as Class<VM>)
        bindViewModel()
        observeViewModel()
        initView()
    }

    protected open fun observeViewModel() {
        // The loading and success observers act only on an event not yet marked handled, and mark
        // it before showing or hiding the dialog.
        viewModel.getLoadingEvent()?.observe(viewLifecycleOwner, Observer { viewEvent ->
            if (viewEvent != null && viewEvent.isNotHandled) {
                viewEvent.markAsHandled()
                showLoading()
            }
        })

        viewModel.getLoadingSuccessEvent()?.observe(viewLifecycleOwner, Observer { viewEvent ->
            if (viewEvent != null && viewEvent.isNotHandled) {
                viewEvent.markAsHandled()
                hideLoading()
                onLoadingHidden()
            }
        })

        viewModel.getLoadingErrorEvent()?.observe(viewLifecycleOwner, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                hideLoading()
                showToast(this)
            }
        })

        viewModel.getLoginErrorEvent()?.observe(viewLifecycleOwner, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply loginError@{
                hideLoading()
                // The dialog needs the host activity, so nothing is shown while the fragment is
                // detached.
                activity?.apply {
                    LoginErrorHandler.showLoginErrorDialog(this, this@loginError)
                }
            }
        })
    }

    /**
     * The bundle is stored only when setArguments is legal, and subclasses are told of the change
     * only while the fragment is on screen.
     */
    override fun setArguments(args: Bundle?) {
        // Notify only while the fragment is shown on screen
        if (isVisible && this.isResumed && !this.isDetached && !this.isRemoving) {
            onArgumentsChanged(args)
        }

        //can't change bundle after fragment state save
        if (!this.isStateSaved) {
            super.setArguments(args)
        }
    }

    open fun onArgumentsChanged(args: Bundle?) {}

    protected open fun lazyLoadIfNeeded() {
        // All three flags must hold. For example, a view that is created but hidden waits for
        // onHiddenChanged(false) before loading.
        if (viewCreated && fragmentVisible && needsLoad) {
            needsLoad = false
            loadData()
        }
    }

    protected fun onFragmentVisible() {
        fragmentVisible = true
        lazyLoadIfNeeded()
    }

    protected fun onFragmentInvisible() {}

    /**
     * Built from the host activity on first use.
     */
    protected val loadingProgressBarHandler by lazy<ProgressDialogHandler> { ProgressDialogHandler(activity) }

    protected open fun showToast(errorMsg: String) {
        ToastUtil.getInstance().show(activity, errorMsg, Toast.LENGTH_LONG)
    }

    protected open fun showLoading() {
        val message = loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG)
        message?.sendToTarget()
    }

    protected open fun hideLoading() {
        val message = loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.HIDE_DIALOG)
        message?.sendToTarget()
    }

    protected open fun onLoadingHidden() {
    }

    protected open fun <VM : ViewModel> createViewModel(fragment: Fragment, modelClass: Class<VM>): VM {
        return ViewModelProviders.of(fragment).get(modelClass)
    }

    protected open fun loadData() {

    }

    protected abstract fun initView()

    /** Hands the view model to the binding, before the screen observes it. */
    protected open fun bindViewModel() {}

}
