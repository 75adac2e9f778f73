/*
 * Entry points that show the login module's prompts and dialogs. showSourcePrompt chooses one of
 * two two-button prompts based on the source string. Each of the other three methods builds its
 * dialog through the matching Builder, makes it cancelable by back press and by a touch outside,
 * applies DialogUtil.setupMessageDialog, then shows it.
 */
package com.app.login.dialog

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.login.R
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.widgets.dialog.DialogUtil
import com.ww.tars.core.util.openMiniApp

object ShowDialog {

    fun showSourcePrompt(context: Context,source:String) {
        // Both prompts appear only when the context resolves to a FragmentActivity; for any other
        // context, this method shows nothing.
        val activity = ActivityUtils.getActivityByContext(context)
        // Only the exact string "MemberTypeGoRoom" selects the booking prompt; any other source,
        // including an empty one, gets the generic prompt.
        if(source == "MemberTypeGoRoom"){
            if (activity is FragmentActivity) {

                val title: String = context.getString(R.string.book_room_prompt_view_title)
                val subTitle: String = context.getString(R.string.book_room_prompt_view_sub_title)
                val notMemberText: String = context.getString(R.string.book_room_prompt_view_is_not_member)
                val memberText: String = context.getString(R.string.book_room_prompt_view_is_member)
                // Only the left button has an action. It first logs a click event with feature,
                // object and screen_name. It then reads the current GPS info and opens the
                // meeting-locations mini app with latitude and longitude. A missing coordinate, or
                // no GPS data at all, is sent as an empty string.
                activity.showDoubleButtonDialog(
                    title = title,
                    content = subTitle,
                    leftText = notMemberText,
                    rightText = memberText,
                    leftClick = {

                        val map1 = HashMap<String, String>()
                        map1["feature"] = "book_rooms"
                        map1["object"] = "book_as_guest"
                        map1["screen_name"] = "choose_membership"
                        AnalyticsUtil.trackEvent("click", map1)

                        val baseData = GpsLiveData().getGpsInfo()

                        val map = HashMap<String, String>()
                        map["latitude"] = baseData?.get("latitude") ?:""
                        map["longitude"] = baseData?.get("longitude") ?:""
                        context.openMiniApp("miniapp-meeting-locations", map)

                              },
                    cancelable = true
                )
            }
        }else{
            if (activity is FragmentActivity) {

                val title: String = context.getString(R.string.go_post_dialog_view_title)
                val message: String = context.getString(R.string.go_post_dialog_view_message)
                val noText: String = context.getString(R.string.go_post_dialog_view_no)
                val yesText: String = context.getString(R.string.go_post_dialog_view_yes)
                // No click actions are passed to this prompt.
                activity.showDoubleButtonDialog(
                    title = title,
                    content = message,
                    leftText = noText,
                    rightText = yesText,
                    cancelable = true
                )
            }
        }



    }

    /**
     * The confirm callback runs only when the confirm button is tapped, just before the dialog
     * dismisses itself.
     */
    fun showChangeEmailDialog(context: Context?,email:String,confrim: () -> Unit){
        val builder = ChangeEmailDialog.Builder()
        val dialog: Dialog = builder.create(context,email,confrim)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog.show()
    }

    fun showContactDialog(context: Context?, message: Int, subtitle: Int? = null){
        val builder = ContactDialog.Builder()
        val dialog: Dialog = builder.create(context,message)
        // The subtitle must be set after create, because the Builder finds the subtitle view only
        // inside create.
        if(subtitle != null){
            builder.showSubtitle(subtitle)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog.show()
    }

    /**
     * A null context throws inside create, so this method requires a non-null context.
     */
    fun showUnavailableDialog(context: Context?){
        val builder = UnavailableDialog.Builder()
        val dialog: Dialog = builder.create(context)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog.show()
    }

}
