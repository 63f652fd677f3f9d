/*
 * Shows the string as a short Toast on the application context taken from utilcode's Utils, which
 * App initialises.
 */
package com.briderix.arch.common.ui

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * 以 Toast 显示该文字。
 */
fun String.display() {
    Toast.makeText(Utils.getApp(), this, Toast.LENGTH_SHORT).show()
}
