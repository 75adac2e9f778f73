/*
 * Provides a base screen that ties a data-binding layout to a view model and then reacts to that
 * view model's events. The view model's class is taken from the subclass's second type argument.
 * onCreate runs setUpContentView, observeViewModel, initData and initView in that order, so the
 * binding, view model and toolbar exist before any observer or subclass setup uses them. If the
 * view model enables the toolbar, the subclass layout is placed under a shared toolbar layout;
 * otherwise it becomes the whole content view. Back presses and toolbar navigation clicks both go
 * through the view model's showVisible, and its visible event closes the screen.
 */
package com.bralanix.appkit.base

import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.BaseLayoutBinding
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.LoginErrorHandler
import com.bralanix.appkit.utils.TUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.appkit.widget.ProgressDialogHandler
import com.bralanix.foundation.inflateActivity

abstract class BaseDataBindingActivity<SV : ViewDataBinding, VM : BaseActivityViewModel> : CommonActivity() {

    companion object {
        private val TAG = this.javaClass.canonicalName
    }

    /**
     * Assigned in setUpContentView, so reading it before onCreate reaches that step throws, as
     * with any unset lateinit.
     */
    protected lateinit var binding: SV
    protected lateinit var viewModel: VM
    /**
     * Stays null when the view model disables the toolbar, so the toolbar block in
     * observeViewModel is skipped in that case.
     */
    protected var toolBar: MyToolBar? = null

    /**
     * Created on the first showLoading or hideLoading call and bound to this activity.
     */
    protected val loadingProgressBarHandler by lazy<ProgressDialogHandler> { ProgressDialogHandler(this) }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Needs viewModel and toolBar, so it must run after setUpContentView. Each event observer acts
     * only when getContentIfNotHandled returns non-null content.
     */
    protected open fun observeViewModel() {
        val ds = toolBar
        ds?.apply {
            viewModel.getToolbarTitle()?.observe(this@BaseDataBindingActivity, Observer { title ->
                title?.apply {
                    setCenterText(this)
                }
            })
            viewModel.getToolbarDividerLine()?.observe(this@BaseDataBindingActivity, Observer {
                // A null divider value is treated as hidden.
                setShowBottomLine(it ?: false)
            })

            // The window animation style of the activity decides the navigation icon
            val typedValue: TypedArray = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
            // The attribute lookup yields 0 when the theme sets no window animation style, and 0
            // falls through to the else branch.
            val windowAnimationStyleResId = typedValue?.getResourceId(0, 0)
            // The value is copied out before recycling, because a TypedArray must not be read
            // after recycle.
            typedValue.recycle()
            // For example, a theme using ModalAnimation gets a close icon, while an unknown or
            // missing style gets the push arrow.
            when (windowAnimationStyleResId) {
                R.style.PushAnimation -> setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
                R.style.ModalAnimation-> setNavigationMode(MyToolBar.ToolbarNavigationMode.MODAL_CLOSE)
                R.style.NoNavigationAnimation ->  setNavigationMode(MyToolBar.ToolbarNavigationMode.NO_NAVIGATION_ICON)
                else -> {
                    setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
                }
            }
            // The navigation click does not finish the activity itself; it asks the view model,
            // whose visible event then calls closeActivity.
            setLeftOnClickListener(View.OnClickListener {
                viewModel.showVisible()
            })
        }

        viewModel.getVisibleEvent()?.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                closeActivity()
            }
        })

        viewModel.getLoadingEvent()?.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                showLoading()
            }
        })

        viewModel.getLoadingSuccessEvent()?.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                hideLoading()
                onLoadingHidden()
            }
        })

        viewModel.getLoadingErrorEvent()?.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                hideLoading()
                // The error event's content is used as the toast text.
                showToast(this)
            }
        })

        viewModel.getLoginErrorEvent()?.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.apply {
                hideLoading()
                LoginErrorHandler.showLoginErrorDialog(this@BaseDataBindingActivity, this)
            }
        })
    }

    protected open fun setUpContentView() {
        // Type argument index 1 is the second generic parameter, VM. The cast is unchecked.
        viewModel = createViewModel(this@BaseDataBindingActivity, TUtil.getTypeArgument(this, 1) as Class<VM>)
        if (viewModel.isToolbarEnabled()) {
            // The shared layout holds the toolbar. The subclass layout is inflated separately and
            // added to layoutRoot, offset below the toolbar by createContentLayoutParams.
            val baseBinding = DataBindingUtil.setContentView<BaseLayoutBinding>(this, R.layout.base_layout)
           binding = inflateActivity<SV>(getLayoutId())
            baseBinding?.layoutRoot?.addView(binding.root, createContentLayoutParams())
            toolBar = baseBinding?.toolBar
        } else {
            binding = DataBindingUtil.setContentView(this, getLayoutId())
        }
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
    }

    protected val self: AppCompatActivity
        get() = this

    /**
     * Hides the keyboard before finishing so it does not stay open over the previous screen.
     */
    open fun closeActivity() {
        AppUtil.hideKeyboard(self)
        self.finish()
    }

    /**
     * The result is set before closeActivity, so the caller receives resultCode together with the
     * bundle's extras.
     */
    open fun finishWithResult(bundle: Bundle, resultCode: Int) {
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(resultCode, intent)
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpContentView()
        observeViewModel()
        initData()
        initView()
    }

    protected fun createContentLayoutParams(): FrameLayout.LayoutParams {
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // A top margin equal to toolbar_height keeps the content below the toolbar.
        lp.topMargin = resources.getDimensionPixelSize(R.dimen.toolbar_height)
        return lp
    }

    protected abstract fun initData()

    /** Sets up the views once the data is in place. */
    protected open fun initView() {}

    protected fun <VM : ViewModel> createViewModel(activity: AppCompatActivity, modelClass: Class<VM>): VM {
        return ViewModelProviders.of(activity).get(modelClass)
    }

    protected open fun showToast(errorMsg: String) {
        ToastUtil.getInstance().show(this, errorMsg, Toast.LENGTH_LONG)
    }

    protected open fun showLoading() {
        // The dialog is shown by sending a message to the handler, not by calling the dialog
        // directly.
        val message = loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG)
        message?.sendToTarget()
    }

    protected open fun hideLoading() {
        val message = loadingProgressBarHandler.obtainMessage(ProgressDialogHandler.HIDE_DIALOG)
        message?.sendToTarget()
    }

    protected open fun onLoadingHidden() {
    }

    /**
     * Replaces the default finish with the view model's showVisible path, the same path the
     * toolbar click uses.
     */
    override fun onBackPressed() {
        viewModel.showVisible()
    }

}
