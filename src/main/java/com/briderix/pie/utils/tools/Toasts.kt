package com.briderix.pie.utils.tools

import com.briderix.arch.common.ui.display

/**
 * 以 Toast 显示异常的信息。
 */
fun Throwable.toast() {
    (message ?: toString()).display()
}
