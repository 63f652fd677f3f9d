package com.briderix.pie.utils

import android.app.Activity
import android.view.View
import com.briderix.arch.common.ui.display
import com.briderix.pie.ui.setting.help.upload.shareDeviceLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each click launches an IO coroutine in a new scope that no lifecycle owns. The coroutine shares
 * the log as network_errors_<userId>.zip with the given subject. Only after the share returns does
 * it delete each file's log by name and then remove zipFile recursively, so a failed share keeps
 * them all. Errors are printed and shown on the main thread.
 */
internal class NetworkLogShareClickListener(
    private val activity: Activity,
    private val userId: String,
    private val subject: String,
    private val files: List<File>,
    private val zipFile: File
) : View.OnClickListener {

    override fun onClick(view: View?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                shareDeviceLog(activity, "network_errors_${userId}.zip", subject)
                files.forEach { NetworkErrorLog.deleteLog(it.name) }
                zipFile.deleteRecursively()
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    "上传失败: ${e.message}".display()
                }
            }
        }
    }
}
