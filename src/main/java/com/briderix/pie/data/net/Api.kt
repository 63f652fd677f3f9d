/*
 * Retrofit interface for the platform server. Paths resolve against the base URL set in Net, and
 * most calls return an RxJava Observable of the raw reply body.
 */
package com.briderix.pie.data.net

import com.briderix.pie.data.bean.PlatformThirdSubGameConfig
import com.briderix.pie.data.bean.Resp
import com.briderix.pie.data.bean.ShareConfig
import com.briderix.pie.data.bean.User
import com.briderix.pie.data.bean.lottery.Lottery
import com.briderix.pie.data.bean.lottery.QueryPlayByLotteryId
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.ui.game.core.GResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 平台服务器的接口。
 */
interface Api {
    @GET("api/user/info")
    fun userInfo(): Observable<Resp.Body<User>>

    @GET("api/config/share")
    fun shareConfig(): Observable<Resp.Body<ShareConfig>>

    @GET("api/lottery/list")
    fun lotteries(): Observable<Resp.Body<List<Lottery>>>

    @GET("api/third/games")
    fun thirdGames(): Observable<Resp.Body<PlatformThirdSubGameConfig>>

    /**
     * The Gson converter serialises the request object into a JSON body.
     */
    @POST("api/third/login")
    fun tLoginGame(@Body req: TGame.Req): Observable<Resp.Body<TGame.Resp>>

    /**
     * lotteryId goes into the query string; for example, lotteryId 7 gives
     * api/lottery/plays?lotteryId=7.
     */
    @GET("api/lottery/plays")
    fun queryPlayByLotteryId(@Query("lotteryId") lotteryId: Int): Observable<Resp.Body<QueryPlayByLotteryId>>

    @GET("api/lottery/latest")
    fun latestResult(@Query("lotteryId") lotteryId: Int): Observable<Resp.Body<GResult>>

    @GET("api/lottery/history")
    fun history(@Query("lotteryId") lotteryId: Int): Observable<Resp.Body<List<GResult>>>

    /**
     * Returns a Call rather than an Observable, so the caller runs it with execute or enqueue;
     * subject and file are sent as separate multipart parts.
     */
    @Multipart
    @POST("api/log/upload")
    fun uploadLog(@Part("subject") subject: RequestBody, @Part file: MultipartBody.Part): Call<Resp.Body<Any>>
}
