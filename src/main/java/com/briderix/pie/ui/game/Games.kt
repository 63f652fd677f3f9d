/*
 * Formats an issue for display and exposes the registered flag of the global user.
 */
package com.briderix.pie.ui.game

import com.briderix.pie.base.globe

/**
 * 期号的显示形式，例如 "第20261215期"。
 */
fun formatIssue(issue: String) = "第${issue}期"

object GameUserHelper {
    fun isRegisteredUser() = globe.user.isRegistered
}
