/*
 * Shows a bottom-anchored dialog listing hot-desk reservations with an optional message, an
 * optional meeting description and a confirm button. show builds a
 * WWCustomDialogFragmentDSLBuilder, whose construction by build() displays the fragment at once.
 * The setCustomView callback runs when the fragment's view is created; it configures the window,
 * fills in the views and binds the list through DBListViewAdapter. The confirm button only calls
 * the listener, which receives the underlying Dialog and decides whether to close it.
 */
package com.bralanix.widgets.dialog.hotdeskDialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bralanix.widgets.BR
import com.bralanix.widgets.R
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.recyclerview.DBListViewAdapter
import java.util.ArrayList

class HotDeskReservationDialog {
    fun show(activity: FragmentActivity,
             message: String?,
             btnStringResId: Int,
             lists: java.util.ArrayList<HotDeskReservation>?,
             meetingDesc: String?,
             listener: RoomTypeFreeDialogListener?
    ) {
        WWCustomDialogFragmentDSLBuilder.Builder(activity).apply {
            this.layoutId = R.layout.E
            // The cancel and dismiss listeners on the platform dialog both call the fragment's
            // dismiss, so a tap outside also removes the fragment.
            this.setCustomView = { v, dialog ->
                dialog.dialog?.window?.setGravity(Gravity.BOTTOM)
                dialog.dialog?.setCanceledOnTouchOutside(true)
                dialog.dialog?.setCancelable(true)
                dialog.dialog?.window?.setWindowAnimations(R.style.a)
                dialog.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.dialog?.setOnCancelListener { dialog.dismiss() }
                dialog.dialog?.setOnDismissListener { dialog.dismiss() }
                val dbListView: ListView = v.findViewById(R.id.o0)
                val messageTxt: TextView = v.findViewById(R.id.x1)
                val messageDivider: View = v.findViewById(R.id.O1)
                val meetingDescTxt: TextView = v.findViewById(R.id.j)
                if (TextUtils.isEmpty(message)) {
                    // TextUtils.isEmpty treats null and "" alike, so either one hides both the
                    // message and its divider.
                    messageTxt.visibility = View.GONE
                    messageDivider.visibility = View.GONE
                } else {
                    messageTxt.visibility = View.VISIBLE
                    messageDivider.visibility = View.VISIBLE
                }
                messageTxt.text = message

                if (!TextUtils.isEmpty(meetingDesc)) {
                    meetingDescTxt.text = meetingDesc
                    meetingDescTxt.visibility = View.VISIBLE
                } else {
                    // A null or empty description hides the view without touching its text.
                    meetingDescTxt.visibility = View.GONE
                }

                dbListView.adapter = DBListViewAdapter(R.layout.D, BR.c, lists)

                v.findViewById<View>(R.id.r1)
                        .setOnClickListener({ view ->
                            listener?.onConfirm(dialog.dialog)
                        })
                (v.findViewById(R.id.r1) as TextView).setText(btnStringResId);
            }
        }.build()
    }

    /**
     * Callers implement this, and a null listener makes the confirm button do nothing.
     */
    interface RoomTypeFreeDialogListener {
        fun onConfirm(dialog: Dialog?)
    }
}
