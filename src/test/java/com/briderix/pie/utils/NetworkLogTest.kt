/*
 * Tests the network error log against the stub server. Failed requests are written to log files.
 * The upload button zips those files into the cache folder, shows a dialog titled with the zip
 * name, and sends the zip. The logs are deleted only once the server accepts it. Each test points
 * the stub's uploads at a new temporary folder, so the uploads.txt that the stub appends to holds
 * only that test's entries.
 */
package com.briderix.pie.utils

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.briderix.pie.R
import com.briderix.pie.data.net.Net
import com.briderix.pie.startMain
import com.briderix.pie.startStub
import com.briderix.pie.stopApp
import com.briderix.pie.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stub.Settings
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class NetworkLogTest {
    private val settings = Settings.load().apply { uploadDir = Files.createTempDirectory("uploads").toString() }
    private var server = startStub(settings)

    @After
    fun stop() = stopApp(server)

    /**
     * Counts lines across all log files, one line per logged failure.
     */
    private fun loggedLines() = NetworkErrorLog.logFiles().sumOf { it.readLines().size }

    @Test
    fun aFailedRequestIsLoggedOnce() {
        // This request is expected to fail; the later check for code=404 shows the reply.
        runCatching { Net.api.latestResult(999).blockingFirst() }
        waitUntil { loggedLines() == 1 }
        // Three more failures follow: the same request repeated, another endpoint, and then a
        // request with no server at all. Together they may add only one more line.
        runCatching { Net.api.latestResult(999).blockingFirst() }
        runCatching { Net.api.history(999).blockingFirst() }
        server.stop()
        runCatching { Net.api.lotteries().blockingFirst() }
        waitUntil { loggedLines() == 2 }
        // Waits and then checks again, so that a line written late still fails the test.
        Thread.sleep(300)
        assertEquals(2, loggedLines())
        assertTrue(NetworkErrorLog.logFiles()[0].readText().contains("code=404"))
        // Restarts the stub, so that server again refers to a running stub when the test ends.
        server = startStub(settings)
    }

    /** Writes a log, taps the main screen's upload and returns the upload button, with the zip name it was given. */
    private fun prepareUpload(): Pair<View, String> {
        val main = startMain().get()
        main.findViewById<View>(R.id.btn_upload_log).performClick()
        // With no logs yet, the first tap only shows a toast, and no dialog opens.
        assertEquals("没有网络日志", ShadowToast.getTextOfLatestToast())
        NetworkErrorLog.writeLog("entry\n")
        main.findViewById<View>(R.id.btn_upload_log).performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's title carries the zip name, and its custom view is the button that starts
        // the upload.
        return org.robolectric.Shadows.shadowOf(dialog).view to org.robolectric.Shadows.shadowOf(dialog).title.toString()
    }

    @Test
    fun theUploadIsNamedAndZipped() {
        val (button, zipName) = prepareUpload()
        val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
        // The expected name is today's date, a fixed part, the device model and the SDK level.
        assertEquals("${date}2542-${Build.MODEL}-${Build.VERSION.SDK_INT}-$", zipName)
        assertEquals("上传", (button as android.widget.Button).text)
        val zip = File(button.context.cacheDir, "network_errors_42.zip")
        // The zip must hold every log file, by name and in the same order.
        assertEquals(NetworkErrorLog.logFiles().map { it.name }, ZipFile(zip).use { z -> z.entries().toList().map { it.name } })
    }

    @Test
    fun anUploadDeletesTheLogsOnlyWhenTheServerTakesIt() {
        val (button, zipName) = prepareUpload()
        val zip = File(button.context.cacheDir, "network_errors_42.zip")
        settings.refuseUploads = true
        button.performClick()
        // The toast carries the message from the server's reply, after a fixed prefix.
        waitUntil { ShadowToast.getTextOfLatestToast() == "上传失败: 服务器拒绝上传" }
        // After a refusal, both the zip and the logs must still be there.
        assertTrue(zip.exists() && NetworkErrorLog.logFiles().isNotEmpty())
        settings.refuseUploads = false
        button.performClick()
        // The zip is deleted only after the server has accepted it.
        waitUntil { !zip.exists() }
        assertTrue(NetworkErrorLog.logFiles().isEmpty())
        // The stub writes the file name and the form's subject field, and the subject must equal
        // the dialog title.
        assertEquals("network_errors_42.zip $zipName", File(settings.uploadDir, "uploads.txt").readText().trim())
        assertTrue(File(settings.uploadDir, "network_errors_42.zip").length() > 0)
    }
}
