/*
 * Third-party games whose code starts with PG open as HTML in WebActivity instead of through a
 * URL.
 */
package com.briderix.pie.utils.tools

import android.app.Activity
import android.content.Intent
import com.briderix.pie.ui.web.WebActivity

/**
 * 以 HTML 页面启动的第三方游戏（PG 系列）。
 */
object HtmlGameHelper {

    /**
     * This is a case-sensitive prefix check only, so "pg" does not match.
     */
    fun isHtmlGame(thirdGameCode: String) = thirdGameCode.startsWith("PG")

    /**
     * 在应用内网页界面中显示 [html]。
     */
    fun openHtmlGame(title: String, html: String, activity: Activity) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java)
                .putExtra(WebActivity.EXTRA_TITLE, title)
                .putExtra(WebActivity.EXTRA_HTML, html)
        )
    }
}
