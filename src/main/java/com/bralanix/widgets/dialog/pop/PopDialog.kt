/*
 * Builds a PopDialog from values collected by its Builder: create inflates dialog_pop, fills or
 * hides the title, message, icon and each button depending on whether a value was set, and widens
 * the window to the display width. Each shown button dismisses the dialog before calling its
 * listener. Shown buttons are counted, so the close link appears only when none of the three is
 * shown, which leaves a way to close the dialog.
 */
package com.bralanix.widgets.dialog.pop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bralanix.widgets.R

class PopDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
  class Builder(private val context: Context) {
    /**
     * A null or empty text, or a null icon, hides the matching view in create.
     */
    private var title: String? = null
    private var message: String? = null
    private var icon: Drawable? = null
    /**
     * Null leaves the gravity from the layout file unchanged.
     */
    private var titleGravity: Int? = null
    private var messageGravity: Int? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null
    private var neutralListener: DialogInterface.OnClickListener? = null
    fun setMessage(msg: String): Builder {
      message = msg
      return this
    }

    fun setMessageId(msgId: Int): Builder {
      // The ID is resolved to a string now, so the resource must exist when this is called.
      message = context.getString(msgId)
      return this
    }

    fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener): Builder {
      positiveText = context.getString(resId)
      positiveListener = listener
      return this
    }

    fun create(): PopDialog {
      // A new dialog and a new view tree are built on every call, so one builder can create
      // several separate dialogs.
      val dialog = PopDialog(context, R.style.pop_dialog)
      val inflater = context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      // Inflated without a parent and added with match-parent width and wrap-content height.
      val layout = inflater.inflate(R.layout.dialog_pop, null)
      dialog.addContentView(
        layout, ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      )
      val title: TextView = layout.findViewById(R.id.pop_title) as TextView
      val message: TextView = layout.findViewById(R.id.pop_message) as TextView
      val image: ImageView = layout.findViewById(R.id.pop_icon) as ImageView
      val positive: Button = layout.findViewById(R.id.pop_positive) as Button
      val negative: Button = layout.findViewById(R.id.pop_negative) as Button
      val linker: TextView = layout.findViewById(R.id.pop_close) as TextView
      val neutral : TextView = layout.findViewById(R.id.pop_neutral) as TextView
      // Counts shown buttons: for example, only a positive text gives 1, which hides the close
      // link below, while no button text gives 0 and shows the link.
      var buttonNum = 0
      if (!TextUtils.isEmpty(this.title)) {
        title.text = this.title
      } else {
        title.visibility = View.GONE
      }
      if (!TextUtils.isEmpty(this.message)) {
        message.text = this.message
      } else {
        message.visibility = View.GONE
      }
      if (this.icon != null) {
        image.setImageDrawable(icon)
      } else {
        image.visibility = View.GONE
      }
      if (!TextUtils.isEmpty(this.positiveText)) {
        positive.text = positiveText
        positive.setOnClickListener {
          // The dialog is dismissed first, so the listener runs with the dialog already asked to
          // close.
          dialog.dismiss()
          positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
        buttonNum++
      } else {
        positive.visibility = View.GONE
      }
      if (!TextUtils.isEmpty(this.negativeText)) {
        negative.text = negativeText
        negative.setOnClickListener {
          dialog.dismiss()
          negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
        buttonNum++
      } else {
        negative.visibility = View.GONE
      }
      if (!TextUtils.isEmpty(this.neutralText)) {
        neutral.text = neutralText
        neutral.setOnClickListener {
          dialog.dismiss()
          neutralListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
        }
        buttonNum++
      } else {
        neutral.visibility = View.GONE
      }
      if (buttonNum > 0) {
        linker.visibility = View.GONE
      } else {
        linker.visibility = View.VISIBLE
      }
      titleGravity?.let {
        title.gravity = it
      }
      messageGravity?.let {
        message.gravity = it
      }
      // The close link only dismisses, and no listener is told.
      linker.setOnClickListener { dialog.dismiss() }
      setDialogWidth(dialog)
      return dialog
    }

    private fun setDialogWidth(dialog: PopDialog) {
      // The builder's context must be an Activity, since any other Context fails this cast, and
      // the width is the default display's width in pixels.
      val displayWidth = (context as Activity).windowManager.defaultDisplay.width
      val dialogParam = dialog.window?.attributes
      if (dialogParam != null) {
        dialogParam.width = displayWidth
      }
      // Written back so the window applies the new width; with no window, nothing changes.
      dialog.window?.attributes = dialogParam
    }
  }
}
