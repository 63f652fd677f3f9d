/*
 * Wraps a server reply body. status is true only for code 0, and message falls back to an empty
 * string.
 */
package com.briderix.pie.data.bean

/**
 * 服务器应答：[body] 为 { code, msg, data }，code 为 0 即成功。
 */
class Resp<T>(val body: Body<T>) {
    class Body<T>(val code: Int, val msg: String?, val data: T?)

    fun status() = body.code == 0

    fun message() = body.msg ?: ""
}
