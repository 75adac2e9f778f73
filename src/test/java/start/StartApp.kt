package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README): boots the app under Robolectric from its manifest launcher, against the backend
 * stand-in, then follows the steps of -Dsteps, separated by ';':
 *   open:/route?key=value&...   open a route with string extras
 *   type:<view id>=<text>       type into a view
 *   click:<view id>             click a view ("android:button1" for a dialog's button)
 *   row:<list view id>=<n>      pick row n of a list
 * After the start and after each step it prints the visible texts of the top screen and of any dialog, the latest
 * toast and the backend calls made meanwhile, and, in
 * Robolectric's native graphics mode, saves a PNG of the screen under app/target/screens.
 * Run by surefire only when asked for (-Dtest=StartApp); its name is outside surefire's default test pattern.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var shot = 0
    private var served = 0

    @Test
    fun start() {
        // the manifest's content providers, which the platform creates as the app starts (Robolectric does not)
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty())
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        show("start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            perform(step)
            settle()
            show(step)
        }
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':')
        when (verb) {
            "open" -> {
                val postcard = ARouter.getInstance().build(arg.substringBefore('?'))
                arg.substringAfter('?', "").split('&').filter { '=' in it }
                    .forEach { postcard.withString(it.substringBefore('='), it.substringAfter('=')) }
                postcard.navigation(top())
            }
            "type" -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
            "click" -> find(arg).performClick()
            "row" -> {
                val n = arg.substringAfter('=').toInt()
                when (val list = find(arg.substringBefore('='))) {
                    is RecyclerView -> list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
                    is AdapterView<*> -> list.performItemClick(list.getChildAt(n - list.firstVisiblePosition), n, list.getItemIdAtPosition(n))
                    else -> error("not a list: $arg")
                }
            }
            else -> error("unknown step: $step")
        }
    }

    /** A view by id name: in the dialog on top if one shows, else in the top screen. */
    private fun find(name: String): View {
        val id = if (name.startsWith("android:")) app.resources.getIdentifier(name.substring(8), "id", "android")
        else app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no view id $name" }
        val roots = dialogs().map { it.window!!.decorView } + top().window.decorView
        return roots.firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("view $name is not on the screen")
    }

    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        controllers.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Runs the main looper (timers included) and starts the screens asked for, until a second passes with no change. */
    private fun settle() {
        var quiet = 0
        var last = ""
        val end = System.currentTimeMillis() + 30_000
        while (quiet < 25 && System.currentTimeMillis() < end) {
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // a system screen (a permission request, settings) is not one of the app's: it is named, not started
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) launch(it) else println("   (system screen: ${it.action})") }
            val state = "${backend.requests.size} ${controllers.size} ${dialogs().size}"
            if (state == last) quiet++ else quiet = 0
            last = state
        }
        controllers.removeAll { it.get().isFinishing || it.get().isDestroyed }
    }

    private fun top(): Activity = controllers.last().get()

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun show(step: String) {
        println("== [$step] ${top().javaClass.name}")
        texts(top().window.decorView).forEach { println("   $it") }
        dialogs().forEach { d ->
            println("   -- dialog")
            texts(d.window!!.decorView).forEach { println("      $it") }
        }
        ShadowToast.getTextOfLatestToast()?.let { println("   (toast) $it") }
        ShadowToast.reset()
        val requests = backend.requests.toList()
        requests.drop(served).forEach { println("   -> backend: $it") }
        served = requests.size
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = top().window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screens/%02d-%s.png".format(shot++, top().javaClass.simpleName))
            file.parentFile!!.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screen saved to ${file.absolutePath})")
        }
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = when {
            view is EditText -> listOf("[${idName(view)}] ${view.text.ifEmpty { view.hint ?: "" }}")
            view is TextView && view.text.isNotBlank() -> listOf((if (view.isClickable) "(${idName(view)}) " else "") + view.text)
            else -> emptyList()
        }
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    private fun idName(view: View): String =
        if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault("?") else "?"

    companion object {
        private lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = Backend.shared()
        }
    }
}
