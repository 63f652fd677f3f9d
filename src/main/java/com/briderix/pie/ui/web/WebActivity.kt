/*
 * In-app web screen with JavaScript on: it shows an HTML string passed in the intent, or otherwise
 * loads the passed URL.
 */
package com.briderix.pie.ui.web

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * 应用内网页界面：显示传入的 HTML 页面，否则加载传入的地址。
 */
class WebActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val html = intent.getStringExtra(EXTRA_HTML)
        // HTML takes priority when both extras are present; with neither HTML nor URL, an empty
        // string is loaded.
        if (html != null) webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        else webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_HTML = "html"
        const val EXTRA_URL = "url"
    }
}
