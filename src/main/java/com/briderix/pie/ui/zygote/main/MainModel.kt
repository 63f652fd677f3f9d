/*
 * Wraps each server call so it runs on an IO thread, wraps the body in Resp, and delivers it on
 * the Android main thread; callers only subscribe.
 */
package com.briderix.pie.ui.zygote.main

import com.briderix.pie.data.bean.Resp
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.data.net.Net
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 服务器调用：在 IO 线程请求，结果回到主线程。
 */
class MainModel {
    /**
     * subscribeOn sets where the request and the map run, and observeOn sets where subscribers
     * receive the result.
     */
    private fun <T> Observable<Resp.Body<T>>.onMain(): Observable<Resp<T>> =
        map { Resp(it) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun userInfo() = Net.api.userInfo().onMain()

    fun shareConfig() = Net.api.shareConfig().onMain()

    fun lotteries() = Net.api.lotteries().onMain()

    fun thirdGames() = Net.api.thirdGames().onMain()

    fun tLoginGame(req: TGame.Req) = Net.api.tLoginGame(req).onMain()

    fun queryPlayByLotteryId(lotteryId: Int) = Net.api.queryPlayByLotteryId(lotteryId).onMain()

    fun latestResult(lotteryId: Int) = Net.api.latestResult(lotteryId).onMain()

    fun history(lotteryId: Int) = Net.api.history(lotteryId).onMain()
}
