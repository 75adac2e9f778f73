/*
 * A minimal concrete screen, FlowScreen with ScreenViewModel, exercises BaseDataBindingActivity
 * and BaseActivityViewModel. The test initialises Preference and DataManager before building the
 * activity. It then checks the binding, the app's top-activity record, the toolbar title set in
 * initData, and the toolbar. Finally it drives the loading dialog through the view model and
 * finishes the screen with back.
 */
package com.bralanix.appkit

import android.app.Application
import android.os.Looper
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.databinding.FlowLayoutBinding
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.widgets.dialog.loading.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Turning on both the toolbar and loading switches lets the test reach the base class's toolbar
 * and loading-dialog behaviour.
 */
class ScreenViewModel(app: Application) : BaseActivityViewModel(app) {
    override fun isToolbarEnabled() = true
    override fun isLoadingEnabled() = true
}

/**
 * Reused by the other appkit tests as a ready host activity.
 */
class FlowScreen : BaseDataBindingActivity<FlowLayoutBinding, ScreenViewModel>() {
    override fun getLayoutId() = R.layout.flow_layout
    override fun initData() {
        // The toolbar title is nullable LiveData, so the ?. skips the write if the base view model
        // has none.
        viewModel.getToolbarTitle()?.value = "Flow"
    }
    /**
     * These accessors expose the base class's binding, view model and toolbar to the test.
     */
    fun screenBinding() = binding
    fun screenViewModel() = viewModel
    fun screenToolBar() = toolBar
}

/** A screen on BaseDataBindingActivity: binding, view model and toolbar, the loading dialog, back. */
@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {
    @Test
    fun screenOpensShowsLoadingAndClosesOnBack() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        Preference.init(app)
        DataManager.init(app)
        // Preference and DataManager must be initialised first, since the screen setup runs with
        // them in place.
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()

        assertNotNull(activity.screenBinding().tvFlow)
        assertEquals(activity, BaseApplication.topActivity)
        assertEquals("Flow", activity.screenViewModel().getToolbarTitle()?.value)
        assertNotNull(activity.screenToolBar())

        activity.screenViewModel().showLoading()
        // The dialog is shown through the main looper, so the looper is drained before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LoadingDialog && dialog.isShowing)

        activity.screenViewModel().hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        // The same dialog instance is checked, so hiding must dismiss it rather than replace it.
        assertFalse(dialog.isShowing)

        // After back the looper is drained so the finish request has been processed before
        // isFinishing is read.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
