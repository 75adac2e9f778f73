/*
 * Fragment version of the updatable page: the page binding is nested in the shared layout's
 * container, which handles pull-to-update, placeholder and loading. onCreateView builds everything
 * and returns the shared layout's root. onActivityCreated then subscribes to the view model's
 * events and calls initView. Observers are tied to viewLifecycleOwner, so they end with the
 * fragment's view rather than the fragment.
 */
package com.bralanix.appkit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.BaseUpdatableLayoutBinding
import com.bralanix.appkit.utils.TUtil
import com.bralanix.appkit.widget.UpdatableContainerView
import com.bralanix.foundation.inflateActivity

abstract class BaseUpdatableFragment<SV : ViewDataBinding, VM: BaseUpdatableFragmentViewModel> : BaseDataBindingFragment<SV, VM>(){


    /**
     * Assigned in onCreateView; null before that, hence the safe calls in the handlers.
     */
    var updatableView: UpdatableContainerView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = createViewModel<VM>(this, TUtil.getTypeArgument(this, 1))
        val layoutBinder = DataBindingUtil.inflate<BaseUpdatableLayoutBinding>(
            inflater,
            R.layout.base_updatable_layout,
            container,
            false
        )
        val activity = this.activity
        binding = activity?.inflateActivity(this.getLayoutId()) as SV
        layoutBinder.contentContainer?.addView(binding.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.lifecycleOwner = this
        // Called here, after lifecycleOwner is set, so bindings can update from LiveData once the
        // view exists.
        bindViewModel()
        // Always hidden, since BaseUpdatableFragmentViewModel reports no toolbar.
        layoutBinder.toolBarContainer?.visibility = View.GONE
        updatableView = layoutBinder.contentContainer
        updatableView?.pullUpdateEnabled = viewModel.isPullUpdateEnabled
        updatableView?.bindTargetView(
            layoutBinder.placeHolderContainer,
            viewModel.isPlaceHolderVisible
        )
        updatableView?.onPullUpdate = viewModel::onPullUpdate

        // The shared layout, not binding.root, becomes the fragment's view, so lookups from the
        // fragment's root start at the container level.
        return layoutBinder.root
    }

    /**
     * Empty with no super call, so nothing runs at this stage; setup is done in onCreateView and
     * onActivityCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    final override fun showLoading() {
        //通过UpdatableContainerView控制
    }

    final override fun hideLoading() {
        //通过UpdatableContainerView控制
    }

    final override fun showToast(errorMsg: String) {
        //通过UpdatableContainerView控制
    }

    final override fun onLoadingHidden() {
        //通过UpdatableContainerView控制
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.stateEvents.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.startLoading()
            }
        }

        // removeObservers drops all observers this view lifecycle holds on the event, including
        // any from super.observeViewModel, so only this handler reacts.
        viewModel.getLoadingSuccessEvent().removeObservers(viewLifecycleOwner)
        viewModel.getLoadingSuccessEvent().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.stopLoadingAsync()
            }
        }
        viewModel.getLoadingErrorEvent().removeObservers(viewLifecycleOwner)
        viewModel.getLoadingErrorEvent().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.showToast(it)
            }
        }
    }




    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscriptions come before initView, so events posted during initView reach the
        // container.
        observeViewModel()
        initView()
    }
}
