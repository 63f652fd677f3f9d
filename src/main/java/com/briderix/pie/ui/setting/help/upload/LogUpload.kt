/*
 * Uploads network logs: one entry point hands existing log files to a background task, and the
 * other posts a packed zip with a subject to the server.
 */
package com.briderix.pie.ui.setting.help.upload

import android.app.Activity
import com.briderix.arch.common.ui.display
import com.briderix.pie.data.bean.Resp
import com.briderix.pie.data.net.Net
import com.briderix.pie.utils.LogUploadTask
import com.briderix.pie.utils.NetworkErrorLog
import com.briderix.pie.utils.NetworkLogUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上传网络日志：没有日志时提示，否则生成文件名并准备上传。
 */
fun uploadNetworkLogs(activity: Activity) {
    val files = NetworkErrorLog.logFiles()
    if (files.isEmpty()) {
        "没有网络日志".display()
        return
    }
    // A new IO scope is made for each call, so the upload is not bound to the activity's lifetime.
    CoroutineScope(Dispatchers.IO).launch { LogUploadTask.upload(activity, files) }
}

/**
 * 把打包好的 [zipName] 连同 [subject] 上传到服务器；服务器拒绝或请求失败时抛出异常。
 */
fun shareDeviceLog(activity: Activity, zipName: String, subject: String) {
    val zip = NetworkLogUpload.zipFileOf(activity, zipName)
    val part = MultipartBody.Part.createFormData(
        "file", zip.name, RequestBody.create(MediaType.parse("application/zip"), zip)
    )
    // execute() runs the call synchronously, so this function must be called off the main thread.
    val response = Net.api.uploadLog(RequestBody.create(MediaType.parse("text/plain"), subject), part).execute()
    // An empty body becomes an exception carrying the HTTP code; a body whose status is false
    // throws with the server's message.
    val result = Resp(response.body() ?: error("HTTP ${response.code()}"))
    if (!result.status()) error(result.message())
}
