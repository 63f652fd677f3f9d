/*
 * Runs the app in Robolectric against the stub server, launches the main activity, and prints its
 * view tree for manual inspection.
 */
package com.briderix.pie

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app as its users do: the server's stand-in from stubs/, then the launcher activity
 * through its lifecycle; prints what the screen shows. Not a test (surefire skips the name):
 *   mvn -q test-compile exec:exec@start-app
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun launch() {
        val server = startStub()
        val activity = startMain().get()
        println("Started ${activity.javaClass.name}")
        dump(activity.window.decorView, 0)
        stopApp(server)
    }

    private fun dump(v: View, depth: Int) {
        // getResourceEntryName throws for ids that have no resource entry, so such views print
        // without an id.
        val id = if (v.id != View.NO_ID) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = if (v is TextView) " \"${v.text}\"" else ""
        // Each depth level indents two spaces; views that are INVISIBLE or GONE are marked hidden.
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + if (v.visibility == View.VISIBLE) "" else " (hidden)")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
