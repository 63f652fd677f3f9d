/*
 * Response shape for the third-party sub-game list; every field may be null.
 */
package com.briderix.pie.data.bean

/**
 * 平台的第三方子游戏列表。
 */
class PlatformThirdSubGameConfig(val records: List<Records>?) {
    class Records(val thirdGameCode: String?, val gameCode: String?, val gameName: String?)
}
