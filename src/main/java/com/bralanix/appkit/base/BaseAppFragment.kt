/*
 * Base fragment that builds its view from createContentView or from a layout resource. In
 * onViewCreated it then runs initBeforeView, initView and initData, in that order. onFirstLoad
 * runs on the first onResume after each view creation. Two flags, reset in onDestroyView, track
 * this, so a fragment whose view is rebuilt loads again. It also shows and hides a loading dialog
 * in its child fragment manager.
 */
package com.bralanix.appkit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralanix.widgets.dialog.loading.WeLoadingDialog

abstract class BaseAppFragment : Fragment() {
    private var isFragmentViewCreated = false
    private var isDataInited = false
    private var pageName = javaClass.simpleName

    private val mProgressDialog by lazy { WeLoadingDialog(false) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        //contentView 优先
        var fragmentView = createContentView()
        val layoutResId = getLayoutResId()

        if (fragmentView == null) {
            if (layoutResId != null) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                fragmentView = inflater.inflate(layoutResId, container, false)
            } else {
                throw RuntimeException("createViewDelegate or layoutResId is null !!")
            }
        }

        return fragmentView
    }

    protected open fun createContentView(): View? { return null}

    protected open fun getLayoutResId(): Int? {return  null}




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFragmentViewCreated = true
        initBeforeView()
        initView(view, savedInstanceState)
        initData()
    }

    protected open fun initBeforeView() {}

    protected open fun initView(root: View, savedInstanceState: Bundle?) {}

    abstract fun initData()

    override fun onResume() {
        super.onResume()
        // Both flags are needed: a resume before the view exists, or any later resume, skips the
        // first-load call.
        if (!isDataInited && isFragmentViewCreated) {
            onFirstLoad()
            isDataInited = true
        }
    }

    /**
     * 视图创建后首次 onResume 时调用，onDestroyView 后重置
     */
    protected open fun onFirstLoad() {}

    override fun onDestroyView() {
        super.onDestroyView()
        isDataInited = false
        isFragmentViewCreated = false
    }

    fun showProgressDialog() {
        if (isAdded
                && context != null && !mProgressDialog.isAdded) {
            // showNow commits at once, so isAdded is true right after and a second call will not
            // show the dialog twice.
            mProgressDialog.showNow(childFragmentManager, "loading")
        }
    }

    fun hideProgressDialog(force: Boolean = false) {
        // With force, the dialog is dismissed without checking whether this fragment is added.
        if (force && mProgressDialog.isAdded) {
            mProgressDialog.dismiss()
        } else if (isAdded && mProgressDialog.isAdded) {
            mProgressDialog.dismiss()
        }
    }
}
