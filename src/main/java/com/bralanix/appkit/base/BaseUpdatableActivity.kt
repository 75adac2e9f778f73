/*
 * Hosts a subclass page inside a shared layout whose content container, an UpdatableContainerView,
 * handles pull-to-update, the placeholder and loading display. setUpContentView creates the view
 * model, nests the page binding in the container and applies the view model's settings to it.
 * observeViewModel then turns the view model's state, success and error events into container
 * calls. The view model class is resolved from type argument index 1, so it must be the second
 * type parameter.
 */
package com.bralanix.appkit.base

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

abstract class BaseUpdatableActivity<SV : ViewDataBinding, VM : BaseUpdatableActivityViewModel> :
    BaseDataBindingActivity<SV, VM>() {

    /**
     * Stays null until setUpContentView runs, which is why every use below is a safe call.
     */
    private var updatableView: UpdatableContainerView? = null

    override fun setUpContentView() {
        // Created before any view work, because the toolbar branch and container settings below
        // read from it.
        viewModel = createViewModel(this, TUtil.getTypeArgument(this, 1))
        val layoutBinder = DataBindingUtil.setContentView<BaseUpdatableLayoutBinding>(
            this,
            R.layout.base_updatable_layout
        )
        binding = this.inflateActivity(this.getLayoutId())
        // The page is inflated on its own and added at full size inside the container.
        layoutBinder.contentContainer?.addView(binding.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.lifecycleOwner = this
        // Only when the toolbar shows does the root fit system windows; otherwise content may draw
        // under the status bar.
        if (viewModel.isToolbarEnabled()) {
            toolBar = layoutBinder.toolBar
            layoutBinder.toolBarContainer?.visibility = View.VISIBLE
            layoutBinder.layoutRoot?.fitsSystemWindows = true
        } else {
            layoutBinder.toolBarContainer?.visibility = View.GONE
            layoutBinder.layoutRoot?.fitsSystemWindows = false
        }
        updatableView = layoutBinder.contentContainer
        // Read once here, so a later change in the view model's value does not reach the
        // container.
        updatableView?.pullUpdateEnabled = viewModel.isPullUpdateEnabled
        updatableView?.bindTargetView(
            layoutBinder.placeHolderContainer,
            viewModel.isPlaceHolderVisible
        )
        updatableView?.onPullUpdate = viewModel::onPullUpdate
    }

    /**
     * Final and empty, so subclasses cannot reroute loading away from the container.
     */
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

        viewModel.stateEvents.observe(this) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.startLoading()
            }
        }

        // removeObservers clears every observer this activity holds on that LiveData, including
        // any added by super.observeViewModel, so only the handler below reacts.
        viewModel.getLoadingSuccessEvent().removeObservers(this)
        viewModel.getLoadingSuccessEvent().observe(this) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.stopLoadingAsync()
            }
        }
        viewModel.getLoadingErrorEvent().removeObservers(this)
        viewModel.getLoadingErrorEvent().observe(this) {
            it?.getContentIfNotHandled()?.let {
                updatableView?.showToast(it)
            }
        }
    }
}
