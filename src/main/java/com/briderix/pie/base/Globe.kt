/*
 * Holds one shared, mutable app-wide state object; setting user also saves its id through SPUtils.
 */
package com.briderix.pie.base

import com.blankj.utilcode.util.SPUtils
import com.briderix.pie.data.bean.ShareConfig
import com.briderix.pie.data.bean.User

/**
 * 全局状态：从服务器加载的用户与分享配置，以及当前第三方游戏的信息。
 */
class Globe {
    var user = User()
        set(value) {
            field = value
            // A null user id is saved as an empty string, so the key always holds a String.
            SPUtils.getInstance().put("USER_ID", value.userId ?: "")
        }
    var shareConfig = ShareConfig()
    var thirdGameCode = ""
    var thirdGameTitle = ""
    var thirdGameLoginUrl = ""
}

val globe = Globe()
