package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Choreographer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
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
 *   click:<view id>             click a view ("android:button1" for a dialog's button); not one that is disabled or not clickable
 *   click:text=<text>           click the view showing that text (or its nearest clickable parent)
 *   row:<list view id>=<n>      pick row n of a list
 *   back                        press back (on the dialog on top if one shows, else on the top screen)
 * Screens are worked as the platform does (README): the backend answers between the looper's runs, and a screen is
 * created with its answers held while its clock moves on (a list's first page comes after the list is ready); the
 * screen below pauses and stops; a finished screen pauses, the one below resumes (with the result it started it for),
 * then the finished one stops and goes; each frame draws the top window and its dialogs;
 * CLEAR_TOP, SINGLE_TOP, CLEAR_TASK and the manifest's singleTop/singleTask launch modes reach an open screen's
 * onNewIntent; a permission request is allowed.
 * After the start and after each step it prints the visible texts of the top screen and of any dialog over it, the latest
 * toast and the backend calls made meanwhile, and, in
 * Robolectric's native graphics mode, saves a PNG of the screen under app/target/screens.
 * Run by surefire only when asked for (-Dtest=StartApp); its name is outside surefire's default test pattern.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen (Robolectric's own is 320×470 dp)
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /** The started screens, bottom first, as the platform's task holds them. */
    private val screens = ArrayList<Screen>()
    /** Closed screens, paused, that stop and are destroyed once the screen on top has resumed. */
    private val closed = ArrayList<Screen>()
    private val notes = ArrayList<String>()
    private var changes = 0
    private var shot = 0
    private var served = 0

    /** A started screen; one started for a result answers [caller] with [requestCode], and [results] wait for its resume. */
    private class Screen(val controller: ActivityController<out Activity>, val caller: Screen?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        val results = ArrayList<Triple<Int, Int, Intent?>>()
        var resumed = true
        var stopped = false
    }

    @Test
    fun start() {
        // frames come as timed looper messages, as on a device (Robolectric otherwise runs each frame at once, and a
        // screen that asks for a layout on every layout, as the building detail's app bar does, never lets it idle)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // each frame draws the top window and its dialogs, as the platform does (a pager's smooth scroll moves as it draws)
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (screens.isNotEmpty()) roots().forEach(::draw)
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
        // the manifest's content providers, which the platform creates as the app starts (Robolectric does not)
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty())
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1)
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
            "click" -> (if (arg.startsWith("text=")) findText(arg.substringAfter('=')) else find(arg))
                .let { if (it.isEnabled && it.isClickable) it.performClick() else notes.add("($arg is ${if (it.isEnabled) "not clickable" else "not enabled"}: the tap does nothing)") }
            "row" -> {
                val n = arg.substringAfter('=').toInt()
                when (val list = find(arg.substringBefore('='))) {
                    is RecyclerView -> list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
                    is AdapterView<*> -> list.performItemClick(list.getChildAt(n - list.firstVisiblePosition), n, list.getItemIdAtPosition(n))
                    else -> error("not a list: $arg")
                }
            }
            "back" -> dialogs().lastOrNull()?.onBackPressed() ?: top().onBackPressed()
            else -> error("unknown step: $step")
        }
    }

    /** A view by id name: in the dialog on top if one shows, else in the top screen. */
    private fun find(name: String): View {
        val id = if (name.startsWith("android:")) app.resources.getIdentifier(name.substring(8), "id", "android")
        else app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no view id $name" }
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("view $name is not on the screen")
    }

    /**
     * The view on screen whose text is [text] (in the dialog on top if one shows), or its nearest clickable parent; of
     * several, the one drawn last (in front: a tab title before a page's shortcut of that name).
     */
    private fun findText(text: String): View {
        fun all(view: View): Sequence<View> =
            sequenceOf(view) + if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { all(view.getChildAt(it)) } else emptySequence()
        val view = roots().firstNotNullOfOrNull { root ->
            all(root).lastOrNull { it is TextView && it.text.toString().trim() == text && it.isShown && it.getGlobalVisibleRect(Rect()) }
        } ?: error("no view shows \"$text\"")
        return generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
    }

    private fun roots(): List<View> = dialogs().reversed().map { it.window!!.decorView } + top().window.decorView

    /**
     * Starts a screen as the platform does: CLEAR_TASK closes every screen; CLEAR_TOP or a singleTask launch mode closes
     * those above an open one of its class; SINGLE_TOP or a singleTop/singleTask launch mode hands the intent to that
     * open screen (when on top) instead of a new one. A new screen is created with the backend's answers held while its
     * clock moves on, as on a device where creation takes longer than a list's first moments; the screen below stops.
     */
    private fun launch(intent: Intent, requestCode: Int) {
        changes++
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val open = screens.lastOrNull { it.activity.javaClass == cls && !it.activity.isFinishing }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.toList().asReversed().forEach(::close)
        else if (open != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0))
            screens.drop(screens.indexOf(open) + if (singleTop) 1 else 0).asReversed().forEach(::close)
        if (open != null && singleTop && open === screens.lastOrNull()) {
            if (open.resumed) open.controller.pause()
            open.resumed = false
            open.controller.newIntent(intent)
            uncover(open)
            bury()
            return
        }
        val below = screens.lastOrNull()
        if (below?.resumed == true) below.controller.pause()
        below?.resumed = false
        backend.hold()
        try {
            screens.add(Screen(Robolectric.buildActivity(cls, intent).setup(), below, requestCode))
            // in small steps: a list its pager makes meanwhile is older than its first 20 ms when the answers come
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)) }
        } finally {
            backend.release()
        }
        if (below != null && !below.stopped) below.controller.stop()
        below?.stopped = true
        bury()
    }

    /**
     * Closes a screen as its finish does: it pauses now, and stops and is destroyed ([bury]) once the screen that comes
     * on top has resumed; a result it was started for waits for its caller's resume.
     */
    private fun close(screen: Screen) {
        changes++
        if (screen.resumed) screen.controller.pause()
        screen.resumed = false
        screens.remove(screen)
        closed.add(screen)
        if (screen.requestCode >= 0) screen.caller?.results?.add(Triple(screen.requestCode, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent))
    }

    private fun bury() {
        closed.forEach { if (!it.stopped) it.controller.stop(); it.controller.destroy() }
        closed.clear()
    }

    /** Brings a screen back on top: restarted if stopped, handed the results it waits for, resumed. */
    private fun uncover(screen: Screen) {
        if (screen.stopped) screen.controller.restart()
        screen.results.forEach { (code, result, data) -> shadowOf(screen.activity).callOnActivityResult(code, result, data) }
        screen.results.clear()
        screen.controller.resume()
        screen.resumed = true
        screen.stopped = false
    }

    /** Answers a permission request as a user who allows it: the screen pauses for the question, then gets every permission asked for. */
    private fun allow(intent: Intent, requestCode: Int) {
        changes++
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
        notes.add("(permissions allowed: ${names.joinToString()})")
        shadowOf(app).grantPermissions(*names)
        val screen = screens.last()
        screen.controller.pause()
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(screen.activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, answer)
        screen.controller.resume()
    }

    /**
     * Runs the main looper (timers included) with the backend's answers held, so that they come between its runs as a
     * device's network answers after the work at hand; starts the screens asked for (in the order asked), answers
     * permission requests and closes finished screens, until a second passes with no change.
     */
    private fun settle() {
        var quiet = 0
        var last = ""
        val end = System.currentTimeMillis() + 30_000
        while (quiet < 25 && System.currentTimeMillis() < end && screens.isNotEmpty()) {
            Thread.sleep(40)
            backend.hold()
            try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) } finally { backend.release() }
            for (asked in generateSequence { shadowOf(top()).nextStartedActivityForResult }.toList().asReversed()) when {
                asked.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> allow(asked.intent, asked.requestCode)
                asked.intent.component != null -> launch(asked.intent, asked.requestCode)
                // another system screen (settings) is not one of the app's: it is named, not started
                else -> notes.add("(system screen: ${asked.intent.action})")
            }
            screens.filter { it.activity.isFinishing }.asReversed().forEach(::close)
            val front = screens.lastOrNull()
            if (front == null) notes.add("(no screen is left: the app has closed)") else if (!front.resumed) uncover(front)
            bury()
            val state = "${backend.requests.size} $changes ${dialogs().size}"
            if (state == last) quiet++ else quiet = 0
            last = state
        }
    }

    private fun top(): Activity = screens.last().activity

    /** The dialogs showing over the top screen: its own and those of no screen (those of a screen below are hidden behind it). */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && activityOf(it.context).let { a -> a == null || a === top() } }

    private fun activityOf(context: Context): Activity? = context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let(::activityOf)

    private fun show(step: String) {
        println("== [$step] ${screens.lastOrNull()?.activity?.javaClass?.name}")
        notes.forEach { println("   $it") }
        notes.clear()
        if (screens.isEmpty()) return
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
            val bitmap = draw(top().window.decorView)
            val file = File("target/screens/%02d-%s.png".format(shot++, top().javaClass.simpleName))
            file.parentFile!!.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screen saved to ${file.absolutePath})")
        }
    }

    /** Draws a window as a frame does, into a bitmap of its size. */
    private fun draw(view: View): Bitmap =
        Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = when {
            view is EditText -> listOf("[${idName(view)}] ${view.text.ifEmpty { view.hint ?: "" }}")
            view is TextView && view.text.isNotBlank() -> listOf((if (view.isClickable) "(${idName(view)}) " else "") + view.text)
            else -> emptyList()
        }
        // a child beside its parent's window (a pager's other pages) is off the screen
        val shown = if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) }
            .filter { view.width == 0 || it.right > view.scrollX && it.left < view.scrollX + view.width } else emptyList()
        return own + shown.flatMap { texts(it) }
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
