/*
 * Base for login screens that bind a layout to a LoginViewModel held by the activity and turn its
 * one-shot ViewEvents into navigation. onViewCreated fetches the shared model, then runs
 * observeViewModel, initData and initView in that order. Subclasses call observeSoftKeyboard
 * themselves to switch the host's blur as the keyboard shows or hides.
 */
package com.app.login.login.main.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.app.login.login.main.LoginActivity
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.SoftKeyboardStateHelper

abstract class BaseLoginFragment<SV : ViewDataBinding> : BaseDataBindingFragment<SV, LoginViewModel>() {

    protected fun initData() {
        /** pass navigate event */
        val function : (ViewEvent<Bundle>)-> Unit = ({
            // The isNotHandled check stops an event that is still held in the LiveData from
            // opening the code screen again when the view is recreated.
            if (it.isNotHandled) {
                Navigator.open(requireActivity(), "/login/code", it.getContentIfNotHandled())
                
                it.markAsHandled()
            }
            
        })
        val mainAbstractEvent = viewModel.getNavigateEvent()
        mainAbstractEvent.observe(viewLifecycleOwner, {
            function.invoke(it)
        } )
        
        /** back to the latest stage */
        val backFunction : (ViewEvent<Boolean>)-> Unit = ({
            if (it.isNotHandled) {
                // Clearing the password before going back keeps it from lingering in the shared
                // model.
                viewModel.onPasswordChanged("")
                it.markAsHandled()
                (activity)?.onBackPressed()
            }
        })
        viewModel.getDismissEvent().observe(viewLifecycleOwner, {
            backFunction.invoke(it)
        } )
        
        /** open the country code picker */
        val countryCodeFunction : (ViewEvent<Boolean>)-> Unit = ({
            // If the fragment is detached, the event stays unhandled, so a later observer can
            // still act on it.
            activity?.apply {
                
                if (it.isNotHandled) {
                    it.markAsHandled()
                    Navigator.open(this, "/login/country", requestCode = 1)
                }
                
            }
        })
        viewModel.getResetEvent().observe(viewLifecycleOwner, {
            countryCodeFunction.invoke(it)
        } )
        
    }

    protected fun observeSoftKeyboard(activityRootView: View) {

        SoftKeyboardStateHelper(activityRootView).addListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                activity?.apply {
                
                    // The host must be a LoginActivity, or this cast throws ClassCastException.
                    apply { (this as LoginActivity).setBlurEnabled(true) }
                    // Applies queued binding changes at once rather than on the next frame.
                    binding.executePendingBindings()
                }
            }

            override fun onKeyboardHidden() {
                activity?.apply {
                
                    apply { (this as LoginActivity).setBlurEnabled(false) }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The model must be set before observeViewModel and initData, which both read viewModel.
        viewModel = createViewModel(this, LoginViewModel::class.java)
        observeViewModel()
        initData()
        initView()
        
    }

    /** the view model is shared with the hosting activity */
    override fun <VM : ViewModel> createViewModel(fragment: Fragment, modelClass: Class<VM>): VM {
        // Because the store is the activity's, every BaseLoginFragment in that activity gets the
        // same instance, so typed state survives switching screens.
        return ViewModelProviders.of(requireActivity()).get(modelClass)
    }
}
