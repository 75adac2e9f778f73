/*
 * Shows list-style dialogs from ShowDialog, ActionListDialog and PopupActionDialog on a host
 * activity. Where the dialog is not returned, it is found through Robolectric's ShadowDialog as
 * the latest one shown. Each test checks row texts and that a click hands the row's item, name or
 * id to the listener. row() lays a RecyclerView out at phone size so its view holders exist.
 */
package com.bralanix.widgets

import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.businesstag.BusinessTagItem
import com.bralanix.widgets.dialog.DialogColorItem
import com.bralanix.widgets.dialog.ListDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener
import com.bralanix.widgets.dialog.actionlist.ActionListDialog
import com.bralanix.widgets.dialog.popupaction.ActionAdapter
import com.bralanix.widgets.dialog.popupaction.ActionItem
import com.bralanix.widgets.dialog.popupaction.PopupActionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ListDialogsTest {

    /**
     * 1080 wide, exact, and up to 1920 tall. The !! fails if no row was laid out for that
     * position.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listAndShieldingDialogsShowTheirRowsAndHandBackThePick() {
        val activity = hostActivity()
        var listPick: Any? = null
        ShowDialog.showListDialog(activity, listOf(BusinessTagItem("Design"), BusinessTagItem("Finance")), R.layout.item_business_tag, BR.businessTagItem,
            object : ListDialog.Builder.ListDialogListener {
                override fun onCancelClick(view: View) {}
                override fun onItemClick(view: View, item: Any?, position: Int) { listPick = item }
            })
        // The dialog is not returned by showListDialog, so the latest dialog shown is used.
        val listView = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_view)
        // The row is built straight from the adapter, since the dialog's ListView may not be laid
        // out yet.
        val row = listView.adapter.getView(1, null, listView)
        assertEquals("Finance", row.findViewById<TextView>(R.id.tv_tag_title).text.toString())
        // Position 1 and id 1; the listener must get the second item, "Finance".
        listView.performItemClick(row, 1, 1)
        assertEquals(BusinessTagItem("Finance"), listPick)

        var shielded: Pair<String, Int>? = null
        // The third value of each item is handed back as itemId when that row is picked; picking
        // "Report" must give 9.
        ShowDialog.showShieldingListDialog(activity, listOf(DialogColorItem("Hide posts", Color.RED, 7), DialogColorItem("Report", Color.BLACK, 9)),
            object : ShowDialogListener() {
                override fun onItemSelected(name: String, dialog: android.app.Dialog, itemId: Int) {
                    shielded = name to itemId
                }
            })
        val dialog = ShadowDialog.getLatestDialog()
        val recycler = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        val second = recycler.row(1)
        assertEquals("Report", second.findViewById<TextView>(R.id.tv_name).text.toString())
        // The last row has its divider hidden.
        assertEquals(View.GONE, second.findViewById<View>(R.id.v_line).visibility)
        assertEquals("Cancel", dialog.findViewById<TextView>(R.id.cancel_button).text.toString())
        second.performClick()
        assertEquals("Report" to 9, shielded)
        // Picking a row also closes the shielding dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun actionDialogsListTheirActionsAndReportTheChosenOne() {
        val activity = hostActivity()
        val chosen = ArrayList<Int>()
        val listener = object : ActionAdapter.ActionSelectedListener {
            override fun onActionSelected(actionId: Int) { chosen.add(actionId) }
        }
        // The last argument is the id that gets reported: 1 for Edit, 2 for Delete.
        val actions = arrayListOf(ActionItem(0, "Edit", 0, 1), ActionItem(0, "Delete", 0, 2))

        val actionList = ActionListDialog.Builder(activity).setTitle("Post").setActions(actions).getDialog()
        actionList.setActionListener(listener)
        actionList.show()
        assertEquals("Post", actionList.findViewById<TextView>(R.id.N1).text.toString())
        val rows = actionList.findViewById<RecyclerView>(R.id.R0)
        // Clicking the second action ("Delete") reports 2.
        rows.row(1).also { assertEquals("Delete", it.findViewById<TextView>(R.id.o1).text.toString()) }.performClick()

        val popup = PopupActionDialog.Builder(activity).setTitle("Share").setActions(actions).getDialog()
        popup.setOnActionSelectedListener(listener)
        popup.show()
        assertEquals("Share", popup.findViewById<TextView>(R.id.tv_title).text.toString())
        popup.findViewById<RecyclerView>(R.id.rv_actions).row(0).performClick()

        // Both dialogs share one listener, so the order is the order of the clicks: Delete from
        // the list dialog, then Edit from the popup.
        assertEquals(listOf(2, 1), chosen)
    }
}
