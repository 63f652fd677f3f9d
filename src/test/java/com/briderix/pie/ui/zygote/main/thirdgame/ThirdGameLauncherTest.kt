/*
 * Tests how third-party games open from the main screen, against the local stub server. A fresh
 * stub is started for each test and stopped after it. The same Settings object is passed to the
 * server, and the server reads it on every request, so a test can change the user or the game list
 * mid-test and later requests see the change. resolveLaunchTarget is also checked on its own as a
 * pure mapping.
 */
package com.briderix.pie.ui.zygote.main.thirdgame

import android.content.Intent
import com.briderix.pie.R
import com.briderix.pie.base.globe
import com.briderix.pie.startMain
import com.briderix.pie.startStub
import com.briderix.pie.stopApp
import com.briderix.pie.tap
import com.briderix.pie.textsOf
import com.briderix.pie.ui.user.BindPhoneActivity
import com.briderix.pie.ui.web.WebActivity
import com.briderix.pie.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.Settings

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ThirdGameLauncherTest {
    /**
     * Gson reads untyped JSON numbers as Double, which is why the share config flag is compared
     * with 1.0.
     */
    private val settings = Settings.load()
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = startStub(settings)

    @After
    fun stop() = stopApp(server)

    /** Taps [game] on a newly started main screen and returns the screen it opened, if any. */
    private fun launch(game: String): Intent? {
        val main = startMain().get()
        // When the flag is on, the test waits for the app to load it, so the tap is not made
        // before the app knows about it.
        if (settings.shareConfig["isJumpThirdGameBindPhoneEnabled"] == 1.0) {
            waitUntil { globe.shareConfig.isJumpThirdGameBindPhoneEnabled == 1 }
        }
        // Clears earlier toasts, so the count below only sees toasts from this tap.
        ShadowToast.reset()
        main.findViewById<android.view.View>(R.id.rv_main).tap(game)
        // A refusal shows a toast and starts nothing, so either outcome ends the wait.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0 }
        // nextStartedActivity takes the intent off the queue. It is null when only a toast
        // appeared.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun resolvesEachKindOfTarget() {
        // A PG code needs HTML and gives null when the HTML is empty. CQ9ZR goes to the browser
        // without HTML, and AGDZ stays in the app even when HTML is given.
        assertEquals(GameLaunchTarget.PgHtml("<p>"), resolveLaunchTarget("PGDZ", "http://x", "<p>"))
        assertNull(resolveLaunchTarget("PGDZ", "http://x", ""))
        assertEquals(GameLaunchTarget.ExternalUrl("http://x"), resolveLaunchTarget("CQ9ZR", "http://x", null))
        assertEquals(GameLaunchTarget.InAppUrl("http://x"), resolveLaunchTarget("AGDZ", "http://x", "<p>"))
        assertNull(resolveLaunchTarget("AGDZ", "", null))
    }

    @Test
    fun launchesGamesFromTheMainScreen() {
        val main = startMain().get()
        assertTrue(textsOf(main.findViewById(R.id.rv_main)).containsAll(listOf("极速时时彩", "PG 麻将胡了", "CQ9 真人")))
        val html = launch("PG 麻将胡了")!!
        assertEquals(WebActivity::class.java.name, html.component!!.className)
        // The stub's login page holds the game codes, so "PGDZ 65" shows that the game's own codes
        // were sent.
        assertTrue(html.getStringExtra(WebActivity.EXTRA_HTML)!!.contains("PGDZ 65"))
        val browser = launch("CQ9 真人")!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The stub builds this URL from its own host, port and the two game codes.
        assertEquals("http://127.0.0.1:18731/game/CQ9ZR/1", browser.dataString)
        val web = launch("AG 电子")!!
        assertEquals("http://127.0.0.1:18731/game/AGDZ/7", web.getStringExtra(WebActivity.EXTRA_URL))
        assertEquals("AG 电子", globe.thirdGameTitle)
    }

    @Test
    fun refusesOrRedirectsBeforeTheGame() {
        // The changes pile up. The internal-test refusal still wins while the phone is unbound,
        // and the login refusal wins over both, which shows the order in which the checks run.
        settings.user["isBindMobile"] = 0
        assertEquals(BindPhoneActivity::class.java.name, launch("PG 麻将胡了")!!.component!!.className)
        settings.user["isInternalTest"] = true
        assertNull(launch("PG 麻将胡了"))
        assertEquals("内测用户不能玩第三方游戏", ShadowToast.getTextOfLatestToast())
        settings.user["isLogin"] = false
        assertNull(launch("PG 麻将胡了"))
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showsTheServersMessageForAnUnknownGame() {
        val main = startMain().get()
        // The list is cleared after the main screen has loaded, so the CQ9 cell is still shown,
        // but the stub's login now answers code 1 with its message.
        settings.thirdGames.clear()
        main.findViewById<android.view.View>(R.id.rv_main).tap("CQ9 真人")
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals("游戏不存在: CQ9ZR/1", ShadowToast.getTextOfLatestToast())
        // The loading indicator must be hidden again once the failure is shown.
        assertEquals(android.view.View.GONE, main.findViewById<android.view.View>(R.id.pb_loading).visibility)
    }
}
