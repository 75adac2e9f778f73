/*
 * Hosts the fragment routed at "/vr/main" and drives its city, product type, sort, price and
 * VR-only filters against the test backend. Results are read as the names in the visible list's
 * rows. filter opens the chosen filter's WWCustomDialogFragment and clicks checkboxes by their
 * text. It confirms every filter except sort, which applies on the tick. waitShown polls until the
 * rows equal the expected names in order. The second test removes Shanghai's price ranges from the
 * backend data and restores them in finally, so later tests still see them.
 */
package com.bralanix.vr

import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.location.city.CitySelectActivity
import com.bralanix.widgets.dialog.WWCustomDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /vr/main: a city's buildings, filtered by product type and price, sorted, VR tours only, then another city. */
@RunWith(RobolectricTestRunner::class)
class VrPreviewTest {
    /**
     * Set by each test before shown() or filter() runs; reading it earlier throws.
     */
    private lateinit var activity: FragmentActivity

    /** Rows bound on the last frame rebind on the next: that runs now, on this case's app, not in the next case's start. */
    @After
    fun settle() = FeedTestKit.idle()

    /**
     * Lays out the decor view first so the list creates its rows. A hidden list counts as empty,
     * so once the empty view shows, this returns an empty list.
     */
    private fun shown(): List<String> {
        FeedTestKit.layout(activity.window.decorView)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * List equality, so both the names and their order must match; a reorder alone keeps the wait
     * polling.
     */
    private fun waitShown(vararg names: String) = FeedTestKit.waitFor("buildings ${names.toList()}") { shown() == names.toList() }

    /** Opens a filter, ticks the rows with these texts and, for product types and prices, confirms. */
    private fun filter(id: Int, vararg rows: String) {
        activity.findViewById<View>(id).performClick()
        FeedTestKit.idle()
        // last() takes the newest dialog, since earlier filter dialogs can still be held by the
        // fragment manager.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WWCustomDialogFragment>().last()
        val dialog = fragment.dialog!!.window!!.decorView
        FeedTestKit.layout(dialog)
        FeedTestKit.layout(dialog)
        rows.forEach { (FeedTestKit.find(dialog, it) as CheckBox).performClick(); FeedTestKit.idle() }
        // The sort dialog has no confirm button; ticking a row applies it.
        if (id != R.id.sort_type) dialog.findViewById<View>(R.id.confirm).performClick()
        FeedTestKit.idle()
    }

    @Test
    fun buildingsByCityFilteredSortedAndVrOnly() {
        FeedTestKit.signIn("1001")
        activity = FeedTestKit.host(ARouter.getInstance().build("/vr/main").navigation() as Fragment)
        // no position: the default city, newest opened first
        waitShown("Garden Place", "Harbour Tower", "Riverside Works")
        assertEquals("Shanghai", activity.findViewById<TextView>(R.id.city).text.toString())
        assertEquals("3 buildings", activity.findViewById<TextView>(R.id.total).text.toString())

        // Clicking toggles the rows: these two types get unticked, leaving one, which the filter's
        // label then names.
        filter(R.id.product_type, "Hot desk", "Private office")
        waitShown("Garden Place", "Harbour Tower")
        assertEquals("Dedicated desk", activity.findViewById<TextView>(R.id.product_type).text.toString())

        // Sorting by price swaps the two remaining buildings.
        filter(R.id.sort_type, "Price")
        waitShown("Harbour Tower", "Garden Place")

        // Unticking this range leaves the other two, which the label lists comma-separated.
        filter(R.id.price, "¥1000 -¥2000")
        waitShown("Garden Place")
        assertEquals("¥2000 -¥3000, ¥from 3000", activity.findViewById<TextView>(R.id.price).text.toString())

        // No remaining building has a VR tour, so the list hides and the empty view shows.
        activity.findViewById<View>(R.id.show_vr_only).performClick()
        FeedTestKit.waitFor("nothing with a VR tour") { activity.findViewById<View>(R.id.empty).visibility == View.VISIBLE }

        // Beijing picked from the city list, its choice forwarded as the tab shell does
        activity.findViewById<View>(R.id.city).performClick()
        // Robolectric does not launch the picker, so it is built from the intent the city click
        // started for a result.
        val picker = Robolectric.buildActivity(CitySelectActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        val cities = picker.findViewById<ExpandableListView>(R.id.expandable_lv_city)
        // Idling inside the poll lets the picker load its two groups before a child is picked.
        FeedTestKit.waitFor("the cities") { FeedTestKit.idle(); cities.expandableListAdapter.groupCount == 2 }
        // Child 0 of group 1, converted to a flat position because performItemClick takes flat
        // positions. The list is unscrolled, so the same index also finds the child view.
        val at = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0))
        cities.performItemClick(cities.getChildAt(at), at, 0)
        val chosen = shadowOf(picker).resultIntent
        // Posts on RxBus what the tab shell would, using the picker result's country name and city
        // uuid.
        RxBus.getInstance().post("rx_switch_city", RxMessage("rx_switch_data", chosen.getStringExtra("countryName"), chosen.getStringExtra("key_city_uuid")))
        FeedTestKit.waitFor("Beijing's buildings") { activity.findViewById<TextView>(R.id.city).text.toString() == "Beijing" }
        waitShown("North Gate")
    }

    @Test
    fun aCityWithoutPriceRangesStillListsItsBuildings() {
        FeedTestKit.signIn("1001")
        // Changes the backend's data in place, so any change must be undone before the test ends.
        val ranges = FeedTestKit.backend.data.getAsJsonObject("vrPriceRanges")
        // The removed entry is kept so finally can put it back, even when the wait above fails.
        val shanghai = ranges.remove("c3100000-0000-4000-8000-000000310000")
        try {
            activity = FeedTestKit.host(ARouter.getInstance().build("/vr/main").navigation() as Fragment)
            waitShown("Garden Place", "Harbour Tower", "Riverside Works")
        } finally {
            ranges.add("c3100000-0000-4000-8000-000000310000", shanghai)
        }
    }
}
