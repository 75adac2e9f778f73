/*
 * Base activity that binds a data-binding layout, pads its root below the status bar, styles the
 * system bars, and then runs initViews, observeViewModel and initEvents in that order. The
 * subclass must assign mViewModel through initViewModel or initViewModelWithFactory inside
 * initViews. observeViewModel reads the lateinit field straight afterwards and would throw if it
 * were unset. Three view-model events drive the UI: dismissEvent shows or hides one reused
 * progress dialog, toastEvent shows a toast or a confirm dialog, and backEvent finishes the
 * activity.
 */
package com.bralanix.accountBase

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.LanguageUtils
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.account_preview.R
import com.bralanix.accountBase.events.Action
import com.bralanix.accountBase.events.UserAwareAction
import com.bralanix.accountBase.viewModels.BaseVM
import com.bralanix.accountBase.widget.WWProgressDialog
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.widgets.utils.DeviceUtil

abstract class AOBaseActivity<T : BaseVM, B : ViewDataBinding> : AppCompatActivity() {
    private var progressDialog: Dialog? = null
    protected lateinit var mViewModel: T
    protected lateinit var mBinding: B
    protected lateinit var mImmersionBar: ImmersionBar

    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initEvents()

    /**
     * Wraps the base context with LanguageUtils before the activity uses it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Gives LiveData used in binding expressions a lifecycle, so bound views update.
        mBinding.lifecycleOwner = this

        var root = mBinding.root

        // Keep the content below the status bar
        DeviceUtil.getStatusBarHeight(root.context)?.let {
            // The padding is left alone when it already matches or when no height is returned.
            if (root.paddingTop != it) {
                root.setPadding(root.paddingLeft, it, root.paddingRight, root.paddingBottom)
            }
        }

        mImmersionBar = ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
        mImmersionBar.init()

        initViews()
        // This must come after initViews, which is where mViewModel gets assigned.
        observeViewModel()
        initEvents()
    }

    private fun observeViewModel() {
        mViewModel.apply {
            dismissEvent.observe(this@AOBaseActivity, Observer { handleLoadingAction(it) })
            toastEvent.observe(this@AOBaseActivity, Observer { handleUserAwareAction(it) })
            backEvent.observe(this@AOBaseActivity, Observer { handleFinishAction(it) })
        }
    }

    private fun handleLoadingAction(action: Action<Boolean>?) {
        // A null action or a false value both hide the dialog.
        when (action?.value) {
            true -> showProgressDialog()
            else -> hideProgressDialog()
        }
    }

    /**
     * Action types other than TOAST and CONFIRM are ignored.
     */
    private fun handleUserAwareAction(action: UserAwareAction<String>) {
        if (action.actionType == UserAwareAction.ActionType.TOAST) {
            showToast(action.value)
        } else if (action.actionType == UserAwareAction.ActionType.CONFIRM) {
            showConfirmDialog(action.value)
        }
    }

    protected fun showConfirmDialog(message: String?) {
        val builder = AlertDialog.Builder(this, R.style.ConfirmDialogStyle)
        builder.setMessage(message)
        builder.setNegativeButton(Html.fromHtml("<b>" + getString(R.string.confirm_dialog_button) + "<b>")) { dialog, _ ->
            dialog.dismiss()
            // Confirming also goes back, so the message ends the screen.
            onBackPressed()
        }
        // Not cancelable, so only the button can close the dialog.
        builder.setCancelable(false);
        builder.show()
    }

    private fun showToast(message: String?) {
        ToastUtil.getInstance().show(this, message, Toast.LENGTH_LONG)
    }

    /**
     * The action's value is ignored; any back event finishes the activity.
     */
    private fun handleFinishAction(action: Action<String>) {
        finish()
    }

    private fun showProgressDialog() {
        // The dialog is created once and reused, and show is skipped while it is already visible.
        if (progressDialog == null) {
            progressDialog = WWProgressDialog(this)
        }

        if (progressDialog!!.isShowing) return
        progressDialog!!.show()
    }

    private fun hideProgressDialog() {
        // Does nothing if the dialog was never created.
        progressDialog?.dismiss()
    }

    fun initViewModel(vmCls: Class<T>) {
        mViewModel = ViewModelProviders.of(this).get(vmCls)
    }

    fun initViewModelWithFactory(vmCls: Class<T>, factory: ViewModelProvider.Factory) {
        mViewModel = ViewModelProviders.of(this, factory).get(vmCls)
    }
}
