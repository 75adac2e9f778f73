/*
 * Shows a full-width dialog built from a layout resource id kept in the fragment's arguments and
 * filled in by a caller callback. newInstance stores the id, onCreateView inflates it, and
 * onViewCreated passes the view and this fragment to the callback before setting the navigation
 * bar colour through ImmersionBar, which onDestroy releases. The callback lives only in a field,
 * so setCustomView must be called on the same instance before its view is created.
 */
package com.bralanix.widgets.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.widgets.R

/**
 * Custom DialogFragment
 *
 * use {@link WWCustomDialogFragmentDSLBuilder} to build
 * @see {@link WWCustomDialogFragmentDSLBuilder}
 *
 * */
class WWCustomDialogFragment : DialogFragment() {
    private var layoutId: Int? = null
    private var customView: ((View, DialogFragment) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Bundle.getInt returns 0 for a missing key, so the value here is null only when no
        // arguments bundle was set.
        layoutId = arguments?.getInt("layoutId")
        if (layoutId == null) {
            throw Exception("layoutId can't be null")
        }
        return inflater.inflate(layoutId!!, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(this)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then. On a 1080-pixel-wide
        // screen the window becomes 1080 wide and as tall as its content.
        val width = requireContext().resources.displayMetrics.widthPixels
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customView?.invoke(view, this@WWCustomDialogFragment)
        ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .init()
    }

    fun setCustomView(customView: (View, DialogFragment) -> Unit) {
        this.customView = customView
    }

    /**
     * Removes this fragment from the manager before adding it again.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Any earlier add of this instance is removed in one transaction, and the instance is then
        // added under the tag in another. Both commits are asynchronous, and any exception is
        // logged rather than thrown.
        try {
            manager.beginTransaction().remove(this).commit()
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
        }
    }

    companion object {
        private val TAG = WWCustomDialogFragment::class.java.simpleName
        fun getTagName() = TAG

        fun newInstance(layoutId: Int?): WWCustomDialogFragment {
            val wwCustomDialogFragment = WWCustomDialogFragment()
            val args = Bundle()
            args.putInt("layoutId", layoutId!!)
            wwCustomDialogFragment.arguments = args
            return wwCustomDialogFragment
        }
    }

}
