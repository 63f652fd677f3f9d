/*
 * Records failed network requests into one log file per day under the app's files directory.
 * report hands the write to LogCacheWriter on an IO coroutine. This object supplies the
 * duplicate-key check, the time-window check, the seen-response check and the locked append, and
 * logFiles and deleteLog serve the upload path.
 */
package com.briderix.pie.utils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网络错误日志：每个失败的请求写一条，同一键在时间窗内或同一应答已写过的不再写。
 */
object NetworkErrorLog {

    /**
     * [windowMillis] 内同一键只写一次；应答在键与日志中最多取 [maxResponseLength] 个字符。
     */
    class Config(val windowMillis: Long = 60_000L, val maxResponseLength: Int = 1000)

    val config = Config()

    /** 键 → 写入时间。 */
    val errorCache = ConcurrentHashMap<String, Long>()

    /** 已写过的应答 → 是否已上传。 */
    private val responses = ConcurrentHashMap<String, Boolean>()

    private val logDir get() = File(Utils.getApp().filesDir, "network_logs")

    /**
     * 在 IO 线程记下一次失败的请求。
     */
    fun report(tag: String, response: String?, url: String, errorCode: Int?, e: Throwable?) {
        CoroutineScope(Dispatchers.IO).launch {
            LogCacheWriter.write(config, tag, response, url, errorCode, e)
        }
    }

    /**
     * Example: tag "login" with response "abc" gives "login|abc"; a null response gives
     * "login|null", so every null response of one tag shares a key.
     */
    fun buildCacheKey(config: Config, tag: String, response: String?) =
        "$tag|${response?.take(config.maxResponseLength)}"

    fun isRecentlyLogged(key: String): Boolean {
        val time = errorCache[key] ?: return false
        // Example: with the 60 000 ms default, a key written 30 000 ms ago is still recent; one
        // written 60 000 ms or more ago is not.
        return System.currentTimeMillis() - time < config.windowMillis
    }

    fun isResponseLogged(response: String) = responses.containsKey(response)

    fun markResponse(response: String, uploaded: Boolean) {
        responses[response] = uploaded
    }

    /**
     * A missing code, error or response prints as "-"; the user id is read from SPUtils under
     * USER_ID on every call.
     */
    fun formatError(config: Config, url: String, errorCode: Int?, tag: String, e: Throwable?, response: String?) =
        "[${TimeUtils.getNowString()}] user=${SPUtils.getInstance().getString("USER_ID")} tag=$tag url=$url " +
            "code=${errorCode ?: "-"} error=${e ?: "-"} response=${response?.take(config.maxResponseLength) ?: "-"}\n"

    /**
     * 追加到当天的日志文件。
     */
    @Synchronized
    fun writeLog(detail: String) {
        // @Synchronized keeps appends from concurrent IO coroutines from interleaving in one file.
        logDir.mkdirs()
        // The date in the name gives one file per day, so an entry written after midnight lands in
        // the next day's file.
        val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
        File(logDir, "network_error_$date.log").appendText(detail)
    }

    /**
     * listFiles returns null when the directory is missing, which becomes an empty list; name
     * order follows the yyyyMMdd date.
     */
    fun logFiles(): List<File> = logDir.listFiles()?.sortedBy { it.name }.orEmpty()

    fun deleteLog(name: String) {
        File(logDir, name).delete()
    }
}
