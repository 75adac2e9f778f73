/*
 * Shows the community events list screen, reachable through the "/event/list" router path.
 * onCreate loads the layout and sets a toolbar with a title and a back arrow that closes the
 * screen. Each resume logs a "screen_view" analytics event.
 */
package com.app.event.list

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.event.R
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.widget.MyToolBar

@Route(path = "/event/list")
class EventListActivity : CommonActivity() {

    private fun setupToolbar() {
        findViewById<MyToolBar>(R.id.tool_bar).run {
            setCenterText(resources.getString(R.string.community_events))
            setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
            // Tapping the left toolbar button finishes the activity.
            setLeftOnClickListener {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_list)
        setupToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen logs another view.
        AnalyticsUtil.trackScreenEvent("screen_view", hashMapOf<String, String>().apply {
            put("screen_name", "events")
        })
    }
}
