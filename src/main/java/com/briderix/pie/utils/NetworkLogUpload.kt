package com.briderix.pie.utils

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs network log files into one zip in the cache directory, then shows a dialog whose single
 * button starts the upload through NetworkLogShareClickListener.
 */
internal object NetworkLogUpload {

    /**
     * 把日志打包为 network_errors_<userId>.zip，并显示上传按钮；[zipName] 作为上传的主题。
     */
    fun prepareUpload(activity: Activity, files: List<File>, zipName: String) {
        val userId = SPUtils.getInstance().getString("USER_ID")
        // The zip name comes from the stored user id; [zipName] only titles the dialog and is
        // passed on to the listener.
        val zipFile = zipFileOf(activity, "network_errors_${userId}.zip")
        ZipOutputStream(zipFile.outputStream()).use { zip ->
            files.forEach { file ->
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                // Each file becomes one entry named after that file; use closes the zip stream
                // after the last entry.
                zip.closeEntry()
            }
        }
        val button = Button(activity)
        button.text = "上传"
        button.setOnClickListener(NetworkLogShareClickListener(activity, userId, zipName, files, zipFile))
        AlertDialog.Builder(activity).setTitle(zipName).setView(button).show()
    }

    fun zipFileOf(activity: Activity, name: String) = File(activity.cacheDir, name)
}
