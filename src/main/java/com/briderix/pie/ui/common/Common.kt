/*
 * Shared helpers: a selection flag for items, splitting draw codes on commas, and the
 * internal-test check. For example, "1,2,3" gives three codes and "" gives one empty string.
 */
package com.briderix.pie.ui.common

import com.briderix.arch.adapter.Item
import com.briderix.pie.base.globe

/**
 * 可选中的条目。
 */
abstract class SelectableItem : Item() {
    var selected = false
}

/**
 * 把开奖号码按 "," 拆开。
 */
fun splitCodes(openCode: String): List<String> = openCode.split(",")

fun isInternalTestUser() = globe.user.isInternalTest
