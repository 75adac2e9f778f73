/*
 * Data binding adapters for PasswordEditText. setTextWatcher merges optional before, on and after
 * callbacks and the two-way binding listener into one TextWatcher, and uses ListenerUtil with the
 * R.id.textWatcher tag to replace the watcher from the previous binding pass. setPasswordStyle
 * forwards each supplied style attribute to the matching setter.
 */
package com.bralanix.appkit.widget

import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged
import androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import com.bralanix.appkit.R

object InputPasswordEditTextBindingAdapter {

    /**
     * @param listener 双向绑定后的内置监听器
     */
    @BindingAdapter("beforeTextChanged", "onTextChanged", "afterTextChanged", "textAttrChanged", requireAll = false)
    @JvmStatic
    fun setTextWatcher(
        pwet: PasswordEditText,
        beforeChanged: BeforeTextChanged?,
        onChanged: OnTextChanged?,
        afterChanged: AfterTextChanged?,
        listener: InverseBindingListener?
    ) {
        val newValue: TextWatcher?
        if (beforeChanged == null && afterChanged == null && onChanged == null && listener == null) {
            newValue = null
        } else {
            newValue = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    beforeChanged?.beforeTextChanged(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    onChanged?.onTextChanged(s, start, before, count)
                    // The inverse binding listener fires on every text change, after the user
                    // callback, which lets two-way binding read the new text.
                    listener?.onChange()
                }

                override fun afterTextChanged(s: Editable) {
                    afterChanged?.afterTextChanged(s)
                }
            }
        }
        // trackListener stores newValue under the tag and returns the one stored before, so
        // repeated binding passes do not stack watchers; removal goes through PasswordEditText's
        // removeTextWatcher, matching how it was added.
        val oldValue = ListenerUtil.trackListener<TextWatcher>(pwet, newValue, R.id.textWatcher)
        if (oldValue != null) {
            pwet.removeTextWatcher(oldValue)
        }
        if (newValue != null) {
            pwet.addTextWatcher(newValue)
        }
    }

    @BindingAdapter(
        "error",
        "defaultBackgroundRes",
        "inputtingBackgroundRes",
        "errorBackgroundRes",
        "clearIcon",
        "encryptOnIcon",
        "encryptOffIcon",
        requireAll = false
    )
    @JvmStatic
    fun setPasswordStyle(
        pwet: PasswordEditText,
        error: Boolean?,
        @DrawableRes defaultBackgroundRes: Int?,
        @DrawableRes inputtingBackgroundRes: Int?,
        @DrawableRes errorBackgroundRes: Int?,
        @DrawableRes clearIcon: Int?,
        @DrawableRes encryptOnIcon: Int?,
        @DrawableRes encryptOffIcon: Int?
    ) {
        // With requireAll = false, an attribute not set in the layout arrives as null and its
        // setter is skipped, keeping the widget's current value.
        if (error != null) pwet.setError(error)
        if (defaultBackgroundRes != null) pwet.setDefaultBackgroundDrawableRes(defaultBackgroundRes)
        if (inputtingBackgroundRes != null) pwet.setInputtingBackgroundDrawableRes(inputtingBackgroundRes)
        if (errorBackgroundRes != null) pwet.setErrorBackgroundDrawableRes(errorBackgroundRes)
        if (clearIcon != null) pwet.setClearIcon(clearIcon)
        if (encryptOnIcon != null) pwet.setEncryptOnIcon(encryptOnIcon)
        if (encryptOffIcon != null) pwet.setEncryptOffIcon(encryptOffIcon)
    }
}
