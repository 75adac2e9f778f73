/*
 * Shows a dialog with a title, a close button, a free content area and a list of actions below it.
 * Builder creates it: its init inflates the binding, attaches the binding's root as content and
 * gives the action list a vertical LinearLayoutManager, and every other method reads that lateinit
 * binding. setActions creates the ActionAdapter on its first call, so setOnActionSelectedListener
 * only has an effect after that. show then caps the popup container's height once it has been laid
 * out.
 */
package com.bralanix.widgets.dialog.popupaction

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.DialogLayoutPopupActionBinding

class PopupActionDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    private lateinit var binding: DialogLayoutPopupActionBinding

    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
        // A null title hides the title view rather than leaving an empty line.
        if (title == null) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.visibility = View.VISIBLE
        }
    }

    override fun setTitle(titleId: Int) {
        setTitle(context.getString(titleId))
    }

    // Once laid out, caps the popup container at the maximum height
    private fun adjustPopupHeight() {
        binding.rlDialogRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Height stays zero until a real layout pass, so the listener waits for a positive
                // height and then removes itself, applying the cap once. With a 400 px maximum, a
                // 520 px container is set to 400 and its content is scrolled back to the top,
                // while a 300 px container is left alone.
                if (binding.llPopupContainer.height > 0) {
                    binding.rlDialogRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val maxHeight = context.resources.getDimensionPixelSize(R.dimen.w)
                    if (binding.llPopupContainer.height > maxHeight) {
                        binding.llPopupContainer.layoutParams.height = maxHeight
                        binding.flPopupContent.scrollTo(0, 0)
                        binding.rlDialogRoot.requestLayout()
                    }
                }
            }
        })
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener)
        // Tapping the close icon calls the listener's onCancel directly rather than the dialog's
        // cancel(), so closing is left to the listener; with a null listener the tap does nothing.
        binding.ivClose.setOnClickListener { v ->
            listener?.onCancel(this@PopupActionDialog)
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so the observer watches the layout of the shown window.
        adjustPopupHeight()
    }

    fun setActions(actions: ArrayList<ActionItem>): PopupActionDialog {
        // The adapter is made once and reused, so a listener already set on it survives later
        // setActions calls.
        if (binding.rvActions.adapter == null) {
            binding.rvActions.adapter = (ActionAdapter())
        }
        val actionAdapter = binding.rvActions.adapter as ActionAdapter
        actionAdapter.setActionItems(actions)
        return this
    }

    fun setPopupContent(contentView: View): PopupActionDialog {
        // Removes any earlier content first, so the area keeps one child.
        binding.flPopupContent.removeAllViews()
        binding.flPopupContent.addView(contentView)
        return this
    }

    fun setOnActionSelectedListener(listener: ActionAdapter.ActionSelectedListener?) {
        // Before setActions there is no adapter, and the listener is dropped without effect.
        val actionAdapter = binding.rvActions?.adapter as ActionAdapter?
        actionAdapter?.setActionSelectedListener(listener)
    }

    class Builder(private val context: Context) {
        private val dialog: PopupActionDialog
        fun setPopupContent(contentView: View): Builder {
            dialog.setPopupContent(contentView)
            return this
        }

        fun setActions(actions: ArrayList<ActionItem>): Builder {
            dialog.setActions(actions)
            return this
        }


        fun setCanceledOnTouchOutside(canceled: Boolean): Builder {
            dialog.setCanceledOnTouchOutside(canceled)
            return this
        }

        fun setTitle(title: String?): PopupActionDialog.Builder {
            dialog.setTitle(title)
            return this
        }

        fun getDialog(): PopupActionDialog {
            return dialog
        }

        init {
            // Runs before any setter can be called, so every Builder method finds the binding
            // already in place.
            dialog = PopupActionDialog(context, R.style.d)
            val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            // Assigned from the nested Builder, which can reach the private lateinit field.
            dialog.binding = DialogLayoutPopupActionBinding.inflate(inflater)
            dialog.addContentView(
                dialog.binding.getRoot(),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            dialog.binding.rvActions.layoutManager = LinearLayoutManager(context)
        }
    }
}
