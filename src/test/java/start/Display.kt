package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.nordetor.radio.presentation.home.HomeActivity
import io.didomi.sdk.Didomi
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Lets the main looper run for [seconds] of real time (or until [until] holds), so results from other threads
 * (database, network, image loader) reach it, and draws [activity]'s window on each tick as a display draws each
 * frame: the image loader's crossfade ends, and its request completes, only once it has been drawn to the end.
 */
fun runLooper(seconds: Double, activity: Activity, until: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + (seconds * 1000).toLong()
    var canvas: Canvas? = null
    while (System.currentTimeMillis() < end && !until()) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            if (canvas == null || canvas.width != root.width || canvas.height != root.height) {
                canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
            }
            root.draw(canvas)
        }
        Thread.sleep(50)
    }
}

/** Lets [home] run until its player sheet shows (within [seconds]), as it does once a station plays; fails if it doesn't. */
fun waitForPlayer(home: HomeActivity, seconds: Double = 10.0) {
    runLooper(seconds, home) { home.isPlayerVisible() }
    if (!home.isPlayerVisible()) throw AssertionError("the player sheet didn't show")
}

/** Runs [steps] on home as a user's start leaves it: the launcher with a remembered session ([rememberSession]), its
 *  station playing under the mini player, and the REST back end's stand-in on this machine. */
fun fromPlayingHome(steps: (HomeActivity) -> Unit) {
    val backend = startBackend()
    try {
        rememberSession()
        val home = handOn(launch()) as HomeActivity
        waitForPlayer(home)
        steps(home)
    } finally {
        backend.stop()
        System.clearProperty("backend.url")
    }
}

/** Every fragment that [fm] holds, nested ones included. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The activity that [first] handed on to, following each started activity as the system would start it. */
fun handOn(first: Activity, seconds: Double = 2.0, shown: (String) -> Unit = {}): Activity {
    var activity = first
    var next: Intent? = shadowOf(activity).peekNextStartedActivity()
    while (next?.component != null) {
        shown(next.component!!.className)
        shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(type, next).setup().get()
        runLooper(seconds, activity)
        next = shadowOf(activity).peekNextStartedActivity()
    }
    return activity
}

/** Starts the manifest's launcher as the system does once the Application has run, and lets it run until it starts
 *  another screen or shows a dialog (or [seconds] pass); at the consent notice, if it shows, the user agrees to all
 *  when [agree]s, else it stops there. */
fun launch(seconds: Double = 20.0, agree: Boolean = true): AppCompatActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("the manifest has no launcher")
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
    val splash = Robolectric.buildActivity(type, intent).setup().get()
    val handedOn = {
        shadowOf(splash).peekNextStartedActivity() != null || splash.supportFragmentManager.findFragmentByTag("error") != null
    }
    runLooper(seconds, splash) { handedOn() || Didomi.getInstance().isNoticeVisible }
    if (agree && Didomi.getInstance().isNoticeVisible) {
        Didomi.getInstance().setUserAgreeToAll()
        runLooper(seconds, splash, handedOn)
    }
    return splash
}

/** The REST back end's stand-in on this machine, with the app's hosts pointed at it (`backend.url`). */
fun startBackend(): BackendServer =
    BackendServer(0, BackendServer.DATA).start().also { System.setProperty("backend.url", it.url()) }

/** What a finished onboarding and a login with "remember me" leave in the app's preferences (España, its first
 *  station, the back end's demo user), so the next launch replays the session. */
fun rememberSession() {
    GlobalContext.get().get<SharedPreferences>(named("preferences")).edit()
        .putBoolean("isFirstTimeLaunched", false).putBoolean("firstLaunch", false)
        .putString("country", """{"id":"1","name":"España","register":true}""").putString("countryPosition", "0")
        .putString("selectedStation", "Radio Demo").putString("stationPosition", "0").putString("stationId", "1")
        .putString("userId", "100001").putBoolean("remember", true).putBoolean("isLogged", true).commit()
}

/** Every text shown under [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view under [view] that shows [text], if any. */
fun find(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** Touches the screen at the middle of [view] (or at [x], [y] within it), as a finger would: the window hands the touch to
 *  whatever it shows there (a view with no size, or one under another, gets nothing). */
fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) // a frame: the window is laid out
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Whether the shown ones of [views] (at least two) lie apart in the window: no two of their bounds intersect. */
fun apart(vararg views: View): Boolean {
    val boxes = views.filter { it.isShown }.map { view ->
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
    return boxes.size >= 2 && boxes.indices.all { i -> (i + 1 until boxes.size).none { android.graphics.Rect.intersects(boxes[i], boxes[it]) } }
}

/** Touches the bottom menu's item [item] of [home] (its id is the menu item's), as a finger would. */
fun touchMenu(home: HomeActivity, item: Int) = touch(home.binding.menuView.findViewById(item)!!)

/** The phone is turned: [activity] is recreated, and the new one, its looper run for [seconds], is given. */
fun <T : Activity> turn(activity: T, seconds: Double = 2.0): T {
    activity.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    @Suppress("UNCHECKED_CAST")
    val turned = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller").get() as T
    runLooper(seconds, turned)
    return turned
}

/** Scrolls [list] as a finger would until the row that shows [text] (the text's parent) lies at its top (within [seconds], as the rows
 *  load), and gives that text's view. */
fun scrollTo(list: RecyclerView, text: String, seconds: Double = 5.0): View {
    val idle = { shadowOf(Looper.getMainLooper()).idle() }
    val end = System.currentTimeMillis() + (seconds * 1000).toLong()
    while (find(list, text) == null && System.currentTimeMillis() < end) {
        (0 until list.adapter!!.itemCount).firstOrNull { list.scrollToPosition(it); idle(); find(list, text) != null } ?: Thread.sleep(50)
    }
    val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
    list.scrollBy(0, top((find(list, text) ?: throw AssertionError(texts(list).toString())).parent as View) - top(list))
    idle()
    return find(list, text)!!
}

/** The value that [node] of the database holds now, as a test keeps it to put it back. */
fun valueOf(node: DatabaseReference): Any? {
    var value: Any? = null
    node.addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue() }
        override fun onCancelled(error: DatabaseError) = throw AssertionError(error.toString())
    })
    shadowOf(Looper.getMainLooper()).idle()
    return value
}
