package com.briderix.pie.data.bean

/**
 * 当前用户；未登录时 [isLogin] 为 false。
 */
data class User(
    val userId: String? = null,
    val isLogin: Boolean = false,
    val isRegistered: Boolean = false,
    val isBindMobile: Int = 0,
    val isInternalTest: Boolean = false
)

/**
 * 分享配置；[isJumpThirdGameBindPhoneEnabled] 为 1 时，注册未绑手机的用户进第三方游戏前须先绑定。
 */
data class ShareConfig(val isJumpThirdGameBindPhoneEnabled: Int = 0)
