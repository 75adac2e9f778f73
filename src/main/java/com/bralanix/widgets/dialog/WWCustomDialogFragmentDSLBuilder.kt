/*
 * Constructing this class, directly or through Builder.build, creates a WWCustomDialogFragment and
 * shows it at once from the init block. Builder only collects the layout id and callback for the
 * secondary constructor.
 */
package com.bralanix.widgets.dialog

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Custom Dialog Fragment Builder In Kotlin DSL Style
 *
 * Creating an instance shows the dialog right away.
 * @see {@link WWCustomDialogFragment}
 */
data class WWCustomDialogFragmentDSLBuilder(private val alertContext: Context, val layoutId: Int?, val setCustomView: (View, DialogFragment) -> Unit) {
    init {
        val dialog = WWCustomDialogFragment.newInstance(layoutId)
        dialog.setCustomView(setCustomView)
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.show((alertContext as FragmentActivity).supportFragmentManager, WWCustomDialogFragment.getTagName())
    }

    class Builder(val context: Context) {
        var layoutId: Int? = null
        /**
         * Calling build before setting this throws UninitializedPropertyAccessException.
         */
        lateinit var setCustomView: (View, DialogFragment) -> Unit
        fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setCustomView(setCustomView: (View, DialogFragment) -> Unit) = apply { this.setCustomView = setCustomView }
        fun build() = WWCustomDialogFragmentDSLBuilder(this)
    }

    constructor(builder: Builder) : this(builder.context, builder.layoutId, builder.setCustomView)

    companion object
}
