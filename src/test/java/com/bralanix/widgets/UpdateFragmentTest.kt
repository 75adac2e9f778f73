/*
 * Runs UpdateFragment's download flow against a loopback HTTP server from the JDK that serves a
 * fixed 64 KiB payload as an APK. downloadsIn prepares the process: it initialises the utility
 * library and the key-value store, grants runtime permissions, binds FileDownloader's service
 * in-process and registers a local broadcast receiver that collects progress. showUpdate opens the
 * dialog with a listener that logs events. download then taps the dialog's action and polls the
 * main looper until onCancel logs done or 15 seconds pass. Cases run in name order, so the first
 * finds FileDownloader fresh and the second must rebind it before retrying a stored failure.
 */
package com.bralanix.widgets

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import com.bralanix.widgets.upgrade.UpdateFragment
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import com.liulishuo.filedownloader.services.FileDownloadService
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

// the first case downloads in a fresh process, as the app does
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class UpdateFragmentTest {

    /**
     * 65,536 bytes; the saved file's length is compared with this size.
     */
    private val payload = ByteArray(64 * 1024) { (it % 251).toByte() }
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address when the
     * URL is built; a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/gc.apk") { exchange ->
            exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
            exchange.sendResponseHeaders(200, payload.size.toLong())
            // The declared length matches the bytes written, so the client receives a fixed-length
            // body.
            exchange.responseBody.use { it.write(payload) }
        }
        // JUnit creates a new instance for each case, so each case starts its own server, and
        // stopServer stops it afterwards.
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    /** Grants what a download asks for, binds FileDownloader's service and returns the progress the dialog broadcasts. */
    private fun downloadsIn(app: Application): ArrayList<Int> {
        // Both stores are initialised for this application before the dialog reads or writes its
        // saved state.
        Utils.init(app)
        com.bralanix.foundation.WWKV.initialize(app)
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        )
        // FileDownloader runs its download service in this process: bindService reaches it directly.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        // Robolectric hands this binder to any bindService call for that component, so the
        // library's client talks to the service object created above.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent())
        )
        val progress = ArrayList<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // getIntExtra yields -2 when a broadcast carries no progress extra, so such a
                // broadcast cannot pass for 0 or 100.
                progress.add(intent.getIntExtra("progress", -2))
            }
        }, IntentFilter("com.bralanix.widgets"))
        return progress
    }

    /** Shows the update dialog for [apkName], its listener noting each event in [events]. */
    private fun showUpdate(activity: AppCompatActivity, force: Boolean, apkName: String, desc: String, events: MutableList<String>) =
        UpdateFragment.show(activity, force, "http://127.0.0.1:${server.address.port}/gc.apk", apkName, desc, "2.0",
            activity.packageName, object : UpdateFragment.UpdateListener {
                override fun onStart() { events.add("start") }
                override fun onFinish() { events.add("finish") }
                // onCancel is logged as done because download() waits for that entry; both cases
                // expect it as the last event.
                override fun onCancel() { events.add("done") }
                override fun onPermissionDenied() { events.add("denied") }
            })

    /** Taps the dialog's action and waits for the download's end. */
    private fun download(action: TextView, events: List<String>) {
        action.performClick()
        // The 15-second cap keeps a stalled download from hanging the run; the loop ends either
        // way, and the assertions then report what happened.
        val deadline = System.currentTimeMillis() + 15_000
        while (!events.contains("done") && System.currentTimeMillis() < deadline) {
            // Draining the main looper lets queued callbacks run, including the one that logs
            // done; the sleep gives the download time between passes.
            idle()
            Thread.sleep(20)
        }
        // One last drain runs anything queued after done was logged.
        idle()
    }

    @Test
    fun updateShowsTheReleaseNotesAndDownloadsOnConfirmReportingProgress() {
        val app = RuntimeEnvironment.getApplication()
        val progress = downloadsIn(app)
        val events = ArrayList<String>()
        val activity = hostActivity()

        // force is true here and the expected events contain no finish: after the download the
        // dialog stays open with its button reading Install.
        showUpdate(activity, true, "gc-2.0", "Faster booking", events)
        idle()
        // single() also fails unless exactly one UpdateFragment was added.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UpdateFragment>().single()
        val view = fragment.requireView()
        assertEquals("Faster booking", view.findViewById<TextView>(R.id.u1).text.toString())
        assertEquals("Update now", view.findViewById<TextView>(R.id.z1).text.toString())

        download(view.findViewById(R.id.z1), events)

        assertEquals(listOf("start", "done"), events)
        // The broadcasts must start at 0 and end at 100.
        assertEquals(0, progress.first())
        assertEquals(100, progress.last())
        assertEquals("Install", view.findViewById<TextView>(R.id.z1).text.toString())
        // The APK is saved under the app's external documents directory, in wwc/downApk, named
        // after apkName with .apk appended.
        val apk = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "wwc/downApk/gc-2.0.apk")
        assertTrue(apk.exists())
        assertEquals(payload.size.toLong(), apk.length())
    }

    @Test
    fun updateThatFailedBeforeIsRetriedAndDownloadsAgain() {
        val app = RuntimeEnvironment.getApplication()
        // FileDownloader keeps its service binding, task database and message receiver for the process: the
        // first case's are let go, and this case's service hands its messages to the app's side
        FileDownloader.getImpl().unBindService()
        idle()
        // Initialises FileDownloader again with this case's application.
        FileDownloader.setupOnApplicationOnCreate(app)
        val progress = downloadsIn(app)
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
        // the last try failed: the status it stored (9) is what the dialog finds
        com.bralanix.foundation.WWKV.putInt("download_status", 9)
        val events = ArrayList<String>()
        val activity = hostActivity()

        // With force false, the expected events include finish, and afterwards no UpdateFragment
        // remains: a non-forced dialog closes once its download ends.
        showUpdate(activity, false, "gc-2.1", "Fixes", events)
        idle()
        download(activity.supportFragmentManager.fragments.filterIsInstance<UpdateFragment>().single()
            .requireView().findViewById(R.id.z1), events)

        assertEquals(listOf("start", "finish", "done"), events)
        assertTrue(activity.supportFragmentManager.fragments.none { it is UpdateFragment })
        assertEquals(100, progress.last())
        assertEquals(payload.size.toLong(),
            File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "wwc/downApk/gc-2.1.apk").length())
    }
}
