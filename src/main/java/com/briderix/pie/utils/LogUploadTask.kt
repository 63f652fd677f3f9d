package com.briderix.pie.utils

import android.app.Activity
import android.os.Build
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.briderix.arch.common.ui.display
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds an upload file name and passes it with the files to NetworkLogUpload.prepareUpload on the
 * main thread. The name is the yyyyMMdd date, then the fixed "25", then the saved USER_ID plus "-"
 * if one is present, then the model with spaces turned into underscores, then the SDK level and
 * "$". For example, with no user id, model "AB 12" and SDK 34, the name is the date followed by
 * "25AB_12-34-$". Failures are printed and shown on the main thread.
 */
internal object LogUploadTask {

    suspend fun upload(activity: Activity, files: List<File>) {
        try {
            val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
            val useId = "25"
            val userIdSp = SPUtils.getInstance().getString("USER_ID")
            val externalUserId = if (userIdSp.isEmpty()) "" else "$userIdSp-"
            val osVersion = Build.VERSION.SDK_INT.toString() + "-"
            val deviceModel = Build.MODEL.replace(" ", "_") + "-"
            val zipName = date + useId + externalUserId + deviceModel + osVersion + "$"
            withContext(Dispatchers.Main) {
                NetworkLogUpload.prepareUpload(activity, files, zipName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                "生成上传文件名失败: ${e.message}".display()
            }
        }
    }
}
