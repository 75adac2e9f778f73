/*
 * Number-only edit text whose length filter follows codeLength; it calls the finish listener
 * whenever the text reaches exactly that length.
 */
package com.app.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of a verification code: digits only, up to codeLength of them; once all are typed the
 * listener gets the code.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun interface OnCodeFinishListener {
        fun onComplete(view: View, content: String)
    }

    var codeLength = 6
        set(value) {
            field = value
            // Assigning replaces every input filter with a single length filter for the new value.
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var onCodeFinishListener: OnCodeFinishListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The initial value does not go through the setter, so the default filter of 6 is applied
        // here.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: return
                // Fires each time the length reaches codeLength, so deleting one digit and typing
                // it again calls the listener again.
                if (code.length == codeLength) {
                    onCodeFinishListener?.onComplete(this@VerificationCodeView, code)
                }
            }
        })
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener?) {
        onCodeFinishListener = listener
    }
}
