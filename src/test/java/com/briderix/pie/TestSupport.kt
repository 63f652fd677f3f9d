package com.briderix.pie

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** MainActivity started as the launcher starts it, once its list has loaded. */
fun startMain(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    waitUntil { (controller.get().findViewById<RecyclerView>(R.id.rv_main).adapter!!.itemCount) > 0 }
    return controller
}

/** Taps the row of [list] whose view holds [text]. */
fun RecyclerView.tap(text: String) {
    (0 until childCount).map { getChildAt(it) }.first { textsOf(it).contains(text) }.performClick()
    waitUntil { true }
}

/** The texts shown in [view] and below it. */
fun textsOf(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}
