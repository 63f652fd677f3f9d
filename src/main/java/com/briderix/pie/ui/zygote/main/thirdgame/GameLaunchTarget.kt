/*
 * Sealed set of ways to open a third-party game, which launchThirdGame matches exhaustively in a
 * when.
 */
package com.briderix.pie.ui.zygote.main.thirdgame

/**
 * 第三方游戏启动目标：HTML 页面、外部浏览器打开的地址、应用内打开的地址。
 */
sealed class GameLaunchTarget {
    data class PgHtml(val html: String) : GameLaunchTarget()
    data class ExternalUrl(val url: String) : GameLaunchTarget()
    data class InAppUrl(val url: String) : GameLaunchTarget()
}
