/*
 * Shared helpers for the Robolectric UI tests. They start the stub server, launch MainActivity the
 * way the launcher does, and drive the main looper until a condition holds. They also tap views by
 * their text and read texts and backgrounds back. Tests call startStub, then startMain or
 * openLottery, and must end with stopApp so every opened screen is destroyed before the server
 * stops.
 */
package com.briderix.pie

import android.os.Looper
import android.view.View
import com.briderix.arch.adapter.Item
import com.briderix.arch.adapter.ItemAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briderix.pie.base.globe
import com.briderix.pie.data.bean.User
import com.briderix.pie.ui.zygote.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.Settings
import stub.StubServer
import java.time.Duration

/** Starts the server's stand-in where the app's setting points, with settings a test may change. */
fun startStub(settings: Settings = Settings.load()) =
    StubServer(settings, RuntimeEnvironment.getApplication().getString(R.string.server_base_url)).start()

/** Runs the main looper until [done] holds, for at most [seconds]. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    // Example: with seconds 10 the deadline is 10 000 ms from now; after that, check throws
    // IllegalStateException with "timed out".
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Idling the paused main looper runs posted work such as results observed on the main
        // thread, and the sleep gives IO threads real time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Screens that [startMain] opened, until [stopApp]. */
private val screens = mutableListOf<ActivityController<MainActivity>>()

/** Destroys the screens this test opened, so none polls the next test's server, then stops [server]. */
fun stopApp(server: StubServer) {
    // pause, stop and destroy follow the lifecycle order, and the destroyed MainActivity disposes
    // its subscriptions.
    screens.forEach { it.pause().stop().destroy() }
    screens.clear()
    server.stop()
}

/** MainActivity started as the launcher starts it, once its list shows [rows] rows and the user has loaded. */
fun startMain(rows: Int = 9): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // A fresh User clears any userId left by an earlier test, so the wait below only passes once
    // this launch's user request has loaded.
    globe.user = User()
    // setup drives create, start, resume and visible, and the controller is recorded for stopApp.
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screens += it }
    waitUntil { controller.get().findViewById<RecyclerView>(R.id.rv_main).childCount >= rows && globe.user.userId != null }
    return controller
}

/** Taps the first view that shows [text] (or the clickable view around it). */
fun View.tap(text: String) {
    // Takes the first TextView in depth-first order whose text matches exactly; first() throws if
    // there is none.
    var view: View = findViewsOf(this).first { it is android.widget.TextView && it.text.toString() == text }
    // Climbs to the nearest ancestor that has a click listener, such as a row whose label is a
    // child TextView.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    // Lets work posted by the click run for 100 ms of looper time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun findViewsOf(view: View): List<View> =
    listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { findViewsOf(view.getChildAt(it)) } else emptyList()

/** The texts shown in [view] and below it. */
fun textsOf(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps [name] on the main screen and returns the bet screen's list once its cells show. */
fun openLottery(name: String): RecyclerView {
    val main = startMain().get()
    main.findViewById<RecyclerView>(R.id.rv_main).tap(name)
    // rv_bet is found through the activity once the bet fragment is in main_container; more than
    // one child is taken to mean the cells are shown.
    waitUntil { main.findViewById<RecyclerView?>(R.id.rv_bet)?.let { it.childCount > 1 } == true }
    return main.findViewById(R.id.rv_bet)
}

/** The shown view of the last item that matches [match]. */
fun RecyclerView.viewOf(match: (Item) -> Boolean): View {
    val adapter = adapter as ItemAdapter
    // Only laid-out children are searched, and a holder with no adapter position (-1) is skipped.
    return (0 until childCount).map { getChildAt(it) }.last {
        val position = getChildViewHolder(it).adapterPosition
        position >= 0 && match(adapter.items[position])
    }
}

/** The resource that [view]'s background was made from, or 0. */
fun backgroundOf(view: View) = view.background?.let { shadowOf(it).createdFromResId } ?: 0
