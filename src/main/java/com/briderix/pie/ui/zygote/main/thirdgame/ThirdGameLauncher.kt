/*
 * Starts a third-party game from the main screen. After the login, test-user and phone-binding
 * checks, it records the game code and title in globe and requests login data with tLoginGame.
 * resolveLaunchTarget then picks how to open the result. Both the success and error callbacks
 * dismiss the loading indicator first. On success the game opens as an HTML page, in an external
 * browser view, or in the in-app web screen.
 */
package com.briderix.pie.ui.zygote.main.thirdgame

import android.content.Intent
import android.net.Uri
import com.briderix.arch.common.ui.display
import com.briderix.arch.rx.addDisposable
import com.briderix.pie.base.globe
import com.briderix.pie.data.bean.PlatformThirdSubGameConfig
import com.briderix.pie.data.bean.third.TGame
import com.briderix.pie.ui.checkLogin
import com.briderix.pie.ui.common.isInternalTestUser
import com.briderix.pie.ui.game.GameUserHelper
import com.briderix.pie.ui.toBindPhone
import com.briderix.pie.ui.toThirdGameWeb
import com.briderix.pie.ui.zygote.main.MainActivity
import com.briderix.pie.utils.tools.HtmlGameHelper
import com.briderix.pie.utils.tools.toast

/**
 * 根据 [thirdGameCode]、[loginUrl]、[loginHtml] 决定启动目标，
 * 没有可用的登录地址或页面时返回 null。
 */
fun resolveLaunchTarget(
    thirdGameCode: String,
    loginUrl: String?,
    loginHtml: String?
): GameLaunchTarget? {
    return when {
        // HTML games are checked first, so an HTML game with a null or empty loginHtml yields null
        // even when loginUrl is set.
        HtmlGameHelper.isHtmlGame(thirdGameCode) ->
            loginHtml?.takeIf { it.isNotEmpty() }?.let { GameLaunchTarget.PgHtml(it) }
        loginUrl.isNullOrEmpty().not() ->
            if (thirdGameCode.contains("CQ9ZR")) {
                loginUrl?.let { GameLaunchTarget.ExternalUrl(it) }
            } else {
                loginUrl?.let { GameLaunchTarget.InAppUrl(it) }
            }
        else -> null
    }
}

/**
 * 启动第三方游戏：校验后请求登录信息，再按 [resolveLaunchTarget] 的结果打开游戏。
 */
fun launchThirdGame(
    activity: MainActivity,
    subGameConfig: PlatformThirdSubGameConfig.Records
) {
    // These checks run in order, and each one stops the launch before any loading indicator is
    // shown or any request is sent.
    if (checkLogin(activity).not()) return
    if (isInternalTestUser()) {
        "内测用户不能玩第三方游戏".display()
        return
    }
    // 注册未绑手机号，跳转游戏，先强制绑定手机号
    if (globe.shareConfig.isJumpThirdGameBindPhoneEnabled == 1 && GameUserHelper.isRegisteredUser()
        && globe.user.isBindMobile == 0
    ) {
        toBindPhone(activity)
        return
    }
    // A missing code returns silently, before globe is written or loading is shown.
    val thirdGameCode = subGameConfig.thirdGameCode ?: return
    val gameCode = subGameConfig.gameCode ?: return
    // 请求前写入全局的游戏信息
    globe.thirdGameCode = thirdGameCode
    globe.thirdGameTitle = subGameConfig.gameName ?: ""
    activity.showLoading()
    val disposable = activity.model.tLoginGame(
        TGame.Req(thirdGameCode, gameCode)
    ).subscribe({
        activity.dismissLoading()
        if (it.status()) {
            // Missing data ends here with no message, and loading was already dismissed above.
            val result = it.body.data ?: return@subscribe
            // A null target opens nothing and shows no message.
            when (val launchTarget = resolveLaunchTarget(
                thirdGameCode,
                result.thirdGameLoginUrl,
                result.thirdGameLoginHtml
            )) {
                is GameLaunchTarget.PgHtml -> {
                    HtmlGameHelper.openHtmlGame(
                        subGameConfig.gameName ?: "",
                        launchTarget.html,
                        activity
                    )
                }
                is GameLaunchTarget.ExternalUrl -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(launchTarget.url))
                    activity.startActivity(intent)
                }
                is GameLaunchTarget.InAppUrl -> {
                    // toThirdGameWeb receives only the activity, so the URL is handed over through
                    // globe and must be set before the call.
                    globe.thirdGameLoginUrl = launchTarget.url
                    toThirdGameWeb(activity)
                }
                null -> {}
            }
        } else it.message().display()
    }, {
        activity.dismissLoading()
        it.toast()
    })
    // Registers the subscription with the activity's onDestroyComposite rather than leaving it
    // unowned.
    addDisposable(disposable, activity.onDestroyComposite)
}
