/*
 * Request and reply for a third-party game login; both reply fields may be null.
 */
package com.briderix.pie.data.bean.third

/**
 * 第三方游戏登录：请求与应答（登录地址或 HTML 页面）。
 */
class TGame {
    class Req(val thirdGameCode: String, val gameCode: String)

    class Resp(val thirdGameLoginUrl: String?, val thirdGameLoginHtml: String?)
}
