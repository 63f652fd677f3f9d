/*
 * Minimal phone-binding screen: a title and one fixed line of text, with no input and no server
 * call.
 */
package com.briderix.pie.ui.user

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * 绑定手机号界面（最简形式）。
 */
class BindPhoneActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "绑定手机号"
        setContentView(TextView(this).apply { text = "请先绑定手机号" })
    }
}
