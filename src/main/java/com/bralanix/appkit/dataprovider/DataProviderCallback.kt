/*
 * Base callback that turns request outcomes into view events on an activity view model. Loading,
 * success, error message and login error each set their own event, and the step is skipped when
 * the view model returns no event for it.
 */
package com.bralanix.appkit.dataprovider

import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.serviceapi.model.LoginError

open class DataProviderCallback<T> :
    IProviderCallback<T> {

    val viewModel: BaseActivityViewModel

    constructor(viewModel: BaseActivityViewModel) {
        this.viewModel = viewModel
        // Loading is shown as soon as the callback is built, before the request runs.
        showLoading()
    }

    constructor(viewModel: BaseUpdatableActivityViewModel, notifyState: Boolean) {
        this.viewModel = viewModel
        // This constructor never shows loading itself; it only marks stateEvents when asked.
        if (notifyState) {
            viewModel.stateEvents.setValue(ViewEvent(true))
        }
    }

    override fun onErrorMessage(message: String?) {
        // A null message falls back to the app's localized network error text, and to an empty
        // string if there is no application instance.
        viewModel.getLoadingErrorEvent()?.setValue(ViewEvent(message ?: BaseApplication.getInstance()?.getString(R.string.app_dialog_network_error_try_later) ?: ""))
    }

    override fun onLoginError(loginError: LoginError) {
        viewModel.getLoginErrorEvent()?.setValue(ViewEvent(loginError))
    }

    open fun showLoading() {
        viewModel.getLoadingEvent()?.setValue(ViewEvent(true))
    }

    override fun onSuccess(result: T) {
        viewModel.getLoadingSuccessEvent()?.setValue(ViewEvent(true))
    }
}
