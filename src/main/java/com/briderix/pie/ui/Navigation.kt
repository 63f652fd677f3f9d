/*
 * Navigation helpers that read the global state: a login gate that shows a Toast when the user is
 * logged out, and starters for phone binding and the third-party game web page.
 */
package com.briderix.pie.ui

import android.app.Activity
import android.content.Intent
import com.briderix.arch.common.ui.display
import com.briderix.pie.base.globe
import com.briderix.pie.ui.user.BindPhoneActivity
import com.briderix.pie.ui.web.WebActivity

/**
 * 已登录返回 true；否则提示“请先登录”并返回 false。
 */
fun checkLogin(activity: Activity): Boolean {
    // Only the isLogin flag of globe.user is checked.
    if (globe.user.isLogin) return true
    "请先登录".display()
    return false
}

fun toBindPhone(activity: Activity) {
    activity.startActivity(Intent(activity, BindPhoneActivity::class.java))
}

/**
 * 在应用内网页界面打开 globe.thirdGameLoginUrl。
 */
fun toThirdGameWeb(activity: Activity) {
    // The title and URL are read from globe at call time, so they must be set there before this is
    // called.
    activity.startActivity(
        Intent(activity, WebActivity::class.java)
            .putExtra(WebActivity.EXTRA_TITLE, globe.thirdGameTitle)
            .putExtra(WebActivity.EXTRA_URL, globe.thirdGameLoginUrl)
    )
}
