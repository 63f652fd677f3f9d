/*
 * Builds the single Retrofit Api on first use. An OkHttp interceptor reports every network
 * exception and every non-2xx response to NetworkErrorLog, then passes the outcome on unchanged.
 */
package com.briderix.pie.data.net

import com.blankj.utilcode.util.Utils
import com.briderix.pie.R
import com.briderix.pie.utils.NetworkErrorLog
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * 网络层：服务器地址取自设置 server_base_url；每个失败的请求（错误状态或异常）都交给 [NetworkErrorLog]。
 */
object Net {
    /**
     * Lazy, so the base URL is read only after App has initialised Utils; Retrofit requires that
     * URL to end with a slash.
     */
    val api: Api by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val tag = request.url().encodedPath()
            val response = try {
                chain.proceed(request)
            } catch (e: IOException) {
                // Reported, then rethrown, so the caller still sees the failure.
                NetworkErrorLog.report(tag, null, request.url().toString(), null, e)
                throw e
            }
            if (!response.isSuccessful) {
                // peekBody copies at most 4096 bytes without consuming the body, so the converter
                // can still read it.
                NetworkErrorLog.report(tag, response.peekBody(4096).string(), request.url().toString(), response.code(), null)
            }
            response
        }.build()
        Retrofit.Builder()
            .baseUrl(Utils.getApp().getString(R.string.server_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api::class.java)
    }
}
