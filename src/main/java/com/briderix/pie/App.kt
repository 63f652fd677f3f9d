/*
 * Initialises utilcode's Utils with the application at startup; Net and the Toast helper read the
 * app through Utils.getApp.
 */
package com.briderix.pie

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * 应用入口：初始化 utilcode（SPUtils 等依赖它）。
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
    }
}
