package com.briderix.pie.utils

/**
 * Writes one network error entry unless NetworkErrorLog reports that the cache key built from
 * config, tag and response was logged recently, or that the same response was already logged.
 * After writing, it marks the response and stores the current time under the key in errorCache.
 * Any exception is printed and swallowed.
 */
internal object LogCacheWriter {

    suspend fun write(
        config: NetworkErrorLog.Config,
        tag: String,
        response: String?,
        url: String,
        errorCode: Int?,
        e: Throwable?
    ) {
        try {
            val errorCacheKey = NetworkErrorLog.buildCacheKey(config, tag, response)
            if (NetworkErrorLog.isRecentlyLogged(errorCacheKey)) return
            if (response != null && NetworkErrorLog.isResponseLogged(response)) return
            val errorDetail = NetworkErrorLog.formatError(config, url, errorCode, tag, e, response)
            NetworkErrorLog.writeLog(errorDetail)
            if (response != null) NetworkErrorLog.markResponse(response, false)
            NetworkErrorLog.errorCache.put(errorCacheKey, System.currentTimeMillis())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
