/*
 * Robolectric tests of the bet screen against the stub server. Each test instance starts its own
 * server with a settings object it can edit while the app runs, so changing drawSeconds, draws or
 * plays alters what the next poll returns. Helpers find a cell by play id and number, tell from
 * its background whether a cell flashed, and read the result row's waiting indicator.
 */
package com.briderix.pie.ui.game

import android.view.View
import android.widget.TextView
import com.briderix.pie.R
import com.briderix.pie.backgroundOf
import com.briderix.pie.openLottery
import com.briderix.pie.startStub
import com.briderix.pie.stopApp
import com.briderix.pie.textsOf
import com.briderix.pie.ui.game.core.BaseNumberItem
import com.briderix.pie.ui.game.core.BetBFragment
import com.briderix.pie.ui.game.instantb.BetItems
import com.briderix.pie.viewOf
import com.briderix.pie.waitUntil
import com.briderix.pie.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.Settings

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class BetScreenTest {
    /**
     * Issues draw every two seconds unless a test changes this; the server starts when JUnit
     * builds the instance, which happens once per test.
     */
    private val settings = Settings.load().apply { drawSeconds = 2.0 }
    private val server = startStub(settings)

    @After
    fun stop() = stopApp(server)

    private fun cell(list: androidx.recyclerview.widget.RecyclerView, playId: Int, number: String) =
        list.viewOf { it is BaseNumberItem && it.data.playId == playId && it.data.number == number }

    /**
     * A hit cell is recognised only by this drawable being its background.
     */
    private fun flashed(view: View) = backgroundOf(view) == R.drawable.bet_count_amount_bg

    /**
     * Reads the visibility of the wait view in the last shown result row.
     */
    private fun waitOf(list: androidx.recyclerview.widget.RecyclerView) =
        list.viewOf { it is BetItems.ResultItem }.findViewById<View>(R.id.wait).visibility

    /** Opens [name] before its first draw, then lets the issues draw, each with [code]. */
    private fun openThenDraw(name: String, code: String): androidx.recyclerview.widget.RecyclerView {
        // A 1000-second period keeps the first issue undrawn, so the row is still in its wait
        // state when checked.
        settings.drawSeconds = 1000.0
        // All 1000 issues draw the same code, so whichever issue draws, the screen shows [code].
        settings.lotteries.first { it.name == name }.draws = MutableList(1000) { code }
        val list = openLottery(name)
        assertEquals(View.VISIBLE, waitOf(list))
        // Shortening the period makes the stub draw within half a second, and the wait ends when
        // the row hides its wait view.
        settings.drawSeconds = 0.5
        waitUntil { waitOf(list) == View.GONE }
        return list
    }

    @Test
    fun resultRowWaitsForTheDrawThenShowsIt() {
        val list = openThenDraw("极速时时彩", "1,2,3,4,5")
        val row = textsOf(list.viewOf { it is BetItems.ResultItem })
        // The issue text is 第, then a five-digit number starting with 1, then 期.
        assertTrue(row[0].matches(Regex("第1\\d{4}期")))
        // After the issue come the five balls, then a summary that starts with their sum,
        // 1+2+3+4+5 = 15.
        assertEquals(listOf("1", "2", "3", "4", "5", "15 小 单 虎"), row.drop(1))
    }

    @Test
    fun headerPlanTabsInfoAndMarks() {
        val list = openLottery("极速时时彩")
        assertTrue(textsOf(list.viewOf { it is BetItems.HeaderItem }).isNotEmpty())
        val tabs = listOf("两面", "数字", "形态").map { name -> list.viewOf { it is BetItems.PlanItem && it.plan.planName == name } }
        // Only the first plan tab starts selected, and every tab uses the bet fragment's cell
        // width.
        assertEquals(listOf(true, false, false), tabs.map { it.isSelected })
        tabs.forEach { assertEquals(BetBFragment.cellWidth, it.layoutParams.width) }
        list.tap("数字")
        assertEquals(listOf(false, true, false), tabs.map { it.isSelected })
        assertEquals("第一球", textsOf(list.viewOf { it is BetItems.NumberInfoItem && it.play.playId == 11028 })[0])
        // tap takes the first TextView reading 大, and the test expects it to select digits 5 to 9
        // of play 11028.
        list.tap("大")
        val selected = (0..9).filter { cell(list, 11028, "$it").isSelected }
        assertEquals(listOf(5, 6, 7, 8, 9), selected)
    }

    @Test
    fun digitCellsShowSelectAndRefresh() {
        settings.drawSeconds = 1.0
        val list = openLottery("极速时时彩")
        list.tap("数字")
        val three = cell(list, 11028, "3")
        assertEquals(R.drawable.game_b_instant_digit_blue, backgroundOf(three.findViewById(R.id.txt_number)))
        assertEquals("9.8", textsOf(three)[1])
        assertEquals("9.2", textsOf(cell(list, 11054, "3"))[1])
        list.tap("3")
        assertTrue(cell(list, 11028, "3").isSelected)
        // The hot/miss text stays hidden until the sw_hot_miss switch is clicked.
        assertEquals(View.GONE, three.findViewById<View>(R.id.txt_hot_miss).visibility)
        list.rootView.findViewById<View>(R.id.sw_hot_miss).performClick()
        waitUntil { cell(list, 11028, "3").findViewById<View>(R.id.txt_hot_miss).visibility == View.VISIBLE }

        // Editing the stub's second plan changes what the next refresh returns: number 3 of play
        // 11028 gains historyAmount 500, and play 11054's payout becomes 250.
        @Suppress("UNCHECKED_CAST")
        val plays = settings.lotteries[0].plans[1]["plays"] as List<MutableMap<String, Any?>>
        plays[0]["numbers"] = (0..9).map { if (it == 3) mapOf("number" to "3", "historyAmount" to 500) else "$it" }
        plays[1]["payout"] = 250
        // Text index 3 of the digit cell shows the history amount, and the odds of cell 3 in play
        // 11054 move from 9.2 to 10.0; the selection must survive this refresh.
        waitUntil { textsOf(cell(list, 11028, "3"))[3] == "500" && textsOf(cell(list, 11054, "3"))[1] == "10.0" }
        assertTrue(cell(list, 11028, "3").isSelected)
    }

    @Test
    fun textCellsShowOddsOrHideThem() {
        val list = openLottery("极速时时彩")
        // Text cells show the name, then the odds; play 11022 shows two odds joined by a slash.
        assertEquals(listOf("总和大", "1.98/2.02"), textsOf(cell(list, 11022, "总和大")).take(2))
        assertEquals("7.92", textsOf(cell(list, 11023, "大"))[1])
        list.tap("总和大")
        assertTrue(cell(list, 11022, "总和大").isSelected)
        list.tap("形态")
        // Play 11033 is in LotteryRules' odds-hidden set, and its odds view is expected to be
        // gone.
        assertEquals(View.GONE, cell(list, 11033, "豹子").findViewById<View>(R.id.txt_odds).visibility)
        assertEquals("11.88", textsOf(cell(list, 11055, "五梅"))[1])
    }

    @Test
    fun aDrawFlashesTheDigitCellsItHits() {
        val list = openThenDraw("PC蛋蛋", "2,5,9")
        list.tap("和值")
        // 2+5+9 = 16, and only sum cell 16 of play 12508 is expected to flash.
        waitUntil { flashed(cell(list, 12508, "16")) }
        assertEquals("2,5,9", textsOf(list.viewOf { it is BetItems.ResultItem }).last())
        assertEquals(listOf("16"), (0..27).map { "$it" }.filter { flashed(cell(list, 12508, it)) })
        assertEquals(0, backgroundOf(cell(list, 12508, "3").findViewById(R.id.txt_number)))
    }

    @Test
    fun aDrawFlashesTheTextCellsItHits() {
        val list = openThenDraw("极速时时彩", "3,1,4,1,5")
        val labels = listOf("总和大", "总和小", "总和单", "总和双", "龙", "虎", "和")
        // The draw 3,1,4,1,5 sums to 14, and the expected hits are 总和小, 总和双 and 虎.
        assertEquals(listOf("总和小", "总和双", "虎"), labels.filter { flashed(cell(list, 11022, it)) })
        assertEquals(listOf("小", "单"), listOf("大", "小", "单", "双").filter { flashed(cell(list, 11023, it)) })
    }
}
