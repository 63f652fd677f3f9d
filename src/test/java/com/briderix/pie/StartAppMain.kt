/*
 * Command-line entry that runs StartApp through JUnitCore with text output, then exits with 0 on
 * success and 1 on failure.
 */
package com.briderix.pie

import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** Plain main() that boots Robolectric and starts the app (used by exec:exec@start-app, a forked JVM). */
object StartAppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // Turns off Robolectric's preinstrumented jars; it must be set before JUnitCore runs the
        // class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val core = JUnitCore()
        core.addListener(TextListener(System.out))
        val result = core.run(StartApp::class.java)
        // Robolectric ("SDK 35 Main Thread") and utilcodex leave non-daemon threads: exit explicitly.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
