/*
 * Combines a background image, a masked text input, a clear icon and an eye icon into one password
 * field. The defaults below are overridden by styleable attributes when the view is constructed.
 * The view listens to its own input: any text switches to the inputting background and shows the
 * clear icon, and empty text restores the default. The eye toggles between masked and visible
 * text, and setError chooses the error, inputting or default image from the current text.
 */
package com.bralanix.appkit.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ReflectUtils
import com.bralanix.appkit.R

/**
 * The view is its own text watcher and click listener, so input changes and both icon clicks land
 * in the overrides below.
 */
class PasswordEditText(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher, View.OnClickListener {
    private var passwordVisible = false
    private var defaultBackgroundRes: Int = R.drawable.user_et_background
    private var inputtingBackgroundRes: Int = R.drawable.inputting_background
    private var errorBackgroundRes: Int = R.drawable.user_et_background_error
    private var clearIconRes: Int = R.drawable.clear_icon
    private var encryptOnIconRes: Int = R.drawable.encrypt_on
    private var encryptOffIconRes: Int = R.drawable.encrypt_off
    private var hintRes: Int = R.string.password_hint
    private var textColorRes: Int = R.color.primary_text
    private var hintColorRes: Int = R.color.hint_text
    private var cursorDrawableRes: Int = R.drawable.input_cursor
    private val eyeIcon: ImageView
    private val backgroundView: ImageView
    private val clearIcon: ImageView
    private val input: EditText

    /**
     * The primary constructor's defaults produce no JVM overloads, so this explicit two-argument
     * constructor is the one that layout inflation calls.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the lookups below search those children.
        val mergeView = LayoutInflater.from(context).inflate(R.layout.pulgin_password_et, this)
        eyeIcon = mergeView.findViewById(R.id.iv_eye)
        backgroundView = mergeView.findViewById(R.id.iv_bg)
        eyeIcon.setOnClickListener(this)
        clearIcon = mergeView.findViewById(R.id.iv_clear)
        clearIcon.setOnClickListener(this)
        input = mergeView.findViewById(R.id.input)
        input.addTextChangedListener(this)

        // Each attribute falls back to the field's default when absent. The typed array must be
        // recycled once it has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText)
        defaultBackgroundRes = typedArray.getResourceId(R.styleable.PasswordEditText_default_background, defaultBackgroundRes)
        inputtingBackgroundRes = typedArray.getResourceId(R.styleable.PasswordEditText_inputting_background, inputtingBackgroundRes)
        errorBackgroundRes = typedArray.getResourceId(R.styleable.PasswordEditText_error_background, errorBackgroundRes)
        clearIconRes = typedArray.getResourceId(R.styleable.PasswordEditText_clear_icon, clearIconRes)
        encryptOnIconRes = typedArray.getResourceId(R.styleable.PasswordEditText_encrypt_on, encryptOnIconRes)
        encryptOffIconRes = typedArray.getResourceId(R.styleable.PasswordEditText_encrypt_off, encryptOffIconRes)
        hintRes = typedArray.getResourceId(R.styleable.PasswordEditText_et_hint, hintRes)
        textColorRes = typedArray.getResourceId(R.styleable.PasswordEditText_et_text_color, textColorRes)
        hintColorRes = typedArray.getResourceId(R.styleable.PasswordEditText_et_hint_color, hintColorRes)
        cursorDrawableRes = typedArray.getResourceId(R.styleable.PasswordEditText_cursor_drawable, cursorDrawableRes)
        typedArray.recycle()

        // The cursor drawable is written into the EditText's private field by reflection. If that
        // fails, the error is printed and the platform cursor stays.
        try {
            val reflectEditText = ReflectUtils.reflect(input)
            reflectEditText.field("mCursorDrawableRes", cursorDrawableRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        input.setTextColor(context.getColor(textColorRes))
        input.setHintTextColor(context.getColor(hintColorRes))
        setClearIcon(clearIconRes)
        input.hint = context.getText(hintRes)
        setDefaultBackgroundDrawableRes(defaultBackgroundRes)
        // The field starts masked with the off icon, matching passwordVisible being false.
        eyeIcon.setImageResource(encryptOffIconRes)
        input.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.iv_clear -> {
                // Clearing the text also fires onTextChanged, which restores the default
                // background.
                input.setText("")
                clearIcon.visibility = View.GONE
            }
            v.id == R.id.iv_eye -> {
                //眼睛
                if (passwordVisible) {
                    eyeIcon.setImageResource(encryptOffIconRes)
                    input.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Keeps the cursor at the end of the text after the transformation is swapped.
                    input.setSelection(input.length())
                    passwordVisible = false
                } else {
                    eyeIcon.setImageResource(encryptOnIconRes)
                    input.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    input.setSelection(input.length())
                    passwordVisible = true
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Example: typing the first character shows the inputting background and the clear icon;
        // deleting the last one hides the icon and restores the default.
        if (input.text.toString().isNotEmpty()) {
            backgroundView.setBackgroundResource(inputtingBackgroundRes)
            clearIcon.visibility = View.VISIBLE
        } else {
            clearIcon.visibility = View.GONE
            backgroundView.setBackgroundResource(defaultBackgroundRes)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * 绑定输入有效性变化的监听
     */
    fun addTextWatcher(newValue: TextWatcher) {
        // Added alongside the view's own watcher, which stays registered; removeTextWatcher
        // removes only the given watcher.
        input.addTextChangedListener(newValue)
    }

    fun removeTextWatcher(oldValue: TextWatcher) {
        input.removeTextChangedListener(oldValue)
    }

    /**
     * Example: with text "abc", true gives the error image and false the inputting image; with
     * empty text, both give the default image.
     */
    fun setError(isError: Boolean) {
        when {
            isError -> {
                if (input.text.toString().isNotEmpty()) {
                    backgroundView.setImageResource(errorBackgroundRes)
                } else {
                    backgroundView.setImageResource(defaultBackgroundRes)
                }
            }
            else -> {
                if (input.text.toString().isNotEmpty()) {
                    backgroundView.setImageResource(inputtingBackgroundRes)
                } else {
                    backgroundView.setImageResource(defaultBackgroundRes)
                }
            }
        }
    }

    /**
     * Returns the typed text whether or not it is currently masked.
     */
    fun getText(): String {
        return input.text.toString()
    }

    /**
     * 动态设置删除icon
     */
    fun setClearIcon(res: Int) {
        clearIconRes = res
        clearIcon.setImageResource(res)
    }

    fun setDefaultBackgroundDrawableRes(res: Int) {
        defaultBackgroundRes = res
        backgroundView.setBackgroundResource(res)
    }

    /**
     * Only stored; it shows on the next eye click that makes the password visible.
     */
    fun setEncryptOnIcon(res: Int) {
        encryptOnIconRes = res
    }

    fun setEncryptOffIcon(res: Int) {
        encryptOffIconRes = res
    }

    /**
     * Only stored; it is used on the next setError(true) while text is present.
     */
    fun setErrorBackgroundDrawableRes(res: Int) {
        errorBackgroundRes = res
    }

    /**
     * Only stored; it is used on the next text change or the next setError(false) while text is
     * present.
     */
    fun setInputtingBackgroundDrawableRes(res: Int) {
        inputtingBackgroundRes = res
    }
}
