/*
 * Renders one business-need type option as a RelativeLayout bound to its own BnTypeItemViewModel.
 * Clicks and edit commits happen in the view model, which emits select and edit events. This view
 * observes those events and hands each one to OnTypeListener. For the editable entry, an edit is
 * committed when the IME Done action is pressed, when the view or the text field loses focus, or
 * when the soft keyboard is hidden. An edit event opens the keyboard after a short delay.
 */
package com.bralanix.businessneed.type

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.utils.SoftKeyboardStateHelper
import com.bralanix.businessneed.databinding.LayoutBusinessNeedTypeItemBinding

class BnTypeItemView(bnTypeItem: BusinessNeedType, context: Context) : RelativeLayout(context) {

    /**
     * This is set in init, so it is always available once construction returns.
     */
    lateinit var businessNeedType: BusinessNeedType
    private lateinit var binding: LayoutBusinessNeedTypeItemBinding
    var onSelectedListener: OnTypeListener? = null

    interface OnTypeListener {
        fun onTypeSelected(businessNeedType: BusinessNeedType)
        fun onTypeEdited(businessNeedType: BusinessNeedType)
    }

    init {
        businessNeedType = bnTypeItem
        initViews(context)
    }

    private fun initViews(context: Context) {
        binding = LayoutBusinessNeedTypeItemBinding.inflate(LayoutInflater.from(context), this, true)
        val app = context.applicationContext
        binding.viewmodel = BnTypeItemViewModel(app, businessNeedType)

        binding.etOtherType?.run {
            setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> onEditorAction(v, actionId, event) }
            onFocusChangeListener = object : OnFocusChangeListener {
                override fun onFocusChange(view: View, focused: Boolean) {
                    binding.viewmodel?.onFocusChanged(focused)
                }
            }
        }

        (context as? AppCompatActivity)?.run {
            binding.viewmodel?.selectEvents?.observe(this) { event -> dispatchTypeSelected(event) }
            binding.viewmodel?.editEvents?.observe(this) { event -> dispatchTypeEdited(event) }
        }

        // Hiding the keyboard commits the edit, the same as pressing Done or losing focus.
        SoftKeyboardStateHelper(binding.etOtherType)
            .addListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
                override fun onKeyboardShown(keyboardHeightInPx: Int) {
                }

                override fun onKeyboardHidden() {
                    binding.viewmodel?.commitEdit()
                }
            })
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0) //隐藏键盘
            binding.viewmodel?.commitEdit()
        }
        // The listener returns true for every action id, so the text field consumes all editor
        // actions, not just Done.
        return true
    }

    private fun dispatchTypeSelected(event: ViewEvent<BusinessNeedType>?) {
        // getContentIfNotHandled lets each event reach the listener only once, even if the observer
        // fires again.
        event?.getContentIfNotHandled()?.run {
            onSelectedListener?.onTypeSelected(this)
        }
    }

    private fun dispatchTypeEdited(event: ViewEvent<BusinessNeedType>?) {
        event?.getContentIfNotHandled()?.run {
            // The keyboard is shown 100 ms later rather than at once, and the listener is told
            // right away.
            postDelayed({ showSoftKeyboard() }, 100)
            onSelectedListener?.onTypeEdited(this)
        }
    }

    private fun showSoftKeyboard() {
        binding.etOtherType.requestFocus()
        // This puts the cursor at the end of the text, or at 0 when the text is null.
        binding.etOtherType.setSelection(binding.etOtherType.text?.length?:0)
        binding.etOtherType.invalidate()
        val imm = binding.etOtherType.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etOtherType, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Focus changes on the item itself are also forwarded, so losing focus here commits an edit
     * too.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        binding.viewmodel?.onFocusChanged(gainFocus)
    }
}
