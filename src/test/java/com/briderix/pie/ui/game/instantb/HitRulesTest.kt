/*
 * Checks, under Robolectric, which bet cells light up for a given draw. Each case builds a real
 * cell view for every candidate number, binds the draw text to it as a payload, and keeps the
 * numbers whose view ends up with the hit background. The zodiac checks call LotteryRules
 * directly, and its zodiac answers depend on the current calendar year. So the zodiac labels that
 * are expected are computed in the test rather than written in.
 */
package com.briderix.pie.ui.game.instantb

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.briderix.arch.adapter.ItemAdapter
import com.briderix.arch.adapter.ItemViewHolder
import com.briderix.pie.R
import com.briderix.pie.backgroundOf
import com.briderix.pie.ui.game.core.NumberData
import com.briderix.pie.ui.game.rules.LotteryRules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** Which cells a draw flashes, play by play: positions, sums, shapes, hand ranks, directions, zodiacs, waves. */
@RunWith(RobolectricTestRunner::class)
class HitRulesTest {
    /**
     * The Robolectric application, used as the context for inflating every cell.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The [numbers] of [playId] whose cells [draw] flashes. */
    private fun hits(playId: Int, draw: String, numbers: List<String>, digit: Boolean = false) = numbers.filter {
        // Only the play id and the number are set; every other field is zero or empty.
        val data = NumberData(playId, it, 0.0, 0.0, "", 0, 0, 0, 0, 0)
        val item = if (digit) BetItems.DigitItem(data) else BetItems.TextItem(data)
        // The view is inflated against a detached FrameLayout with attachToRoot false, so it gets
        // layout params but no parent.
        val view = LayoutInflater.from(app).inflate(item.getLayout(), FrameLayout(app), false)
        // The draw goes in as the only payload, so this takes the partial-bind path rather than a
        // full bind.
        item.bindPayloads(ItemViewHolder(view, ItemAdapter()), mutableListOf(draw))
        backgroundOf(view) == R.drawable.bet_count_amount_bg
    }

    /**
     * Gives the numbers as text, zero-padded to width: range(1, 20, 2) gives "01" to "20", and
     * range(1, 8) gives "1" to "8".
     */
    private fun range(from: Int, to: Int, width: Int = 1) = (from..to).map { "$it".padStart(width, '0') }

    @Test
    fun digitCellsMatchTheirPositionOrAnyCode() {
        assertEquals(listOf("5"), hits(11032, "1,2,3,4,5", range(0, 9), digit = true))
        // The draw has 1 and 2 twice, yet each cell is listed once, because the result filters the
        // candidate list rather than the draw.
        assertEquals(listOf("1", "2", "5"), hits(11054, "1,2,1,2,5", range(0, 9), digit = true))
        assertEquals(listOf("5"), hits(12510, "2,5,9", range(0, 9), digit = true))
        // The draw is the unpadded "1,2,...,8" and the candidates are "01" to "20", yet "08" must
        // flash, so a padded cell matches an unpadded code.
        assertEquals(listOf("08"), hits(12627, range(1, 8).joinToString(","), range(1, 20, 2), digit = true))
    }

    @Test
    fun threeCodeLabelsAndFiveCodeShapes() {
        val labels = listOf("大", "小", "单", "双", "大单", "大双", "小单", "小双", "极大", "极小", "豹子", "顺子", "对子", "龙", "虎", "和", "红波", "绿波", "蓝波")
        // The draw 4,5,6 must light six of the nineteen labels. Of the combined labels, only 大单
        // may flash.
        assertEquals(listOf("大", "单", "大单", "顺子", "虎", "红波"), hits(12507, "4,5,6", labels))
        val shapes = listOf("豹子", "顺子", "对子", "半顺", "杂六")
        // Every three-code group must match exactly one shape. Because "9,0,4" is 半顺, 9 and 0
        // count as neighbours. Because "4,3,2" is 顺子, the order of the codes does not matter.
        val expected = mapOf("1,4,8" to "杂六", "1,2,7" to "半顺", "9,0,4" to "半顺", "3,3,5" to "对子", "4,3,2" to "顺子", "1,3,5" to "杂六", "5,5,5" to "豹子")
        // Play 11033 reads the first three of five codes, and 11035, on the next line, reads the
        // last three. The other two codes are zeros.
        expected.forEach { (front, shape) -> assertEquals(front, listOf(shape), hits(11033, "$front,0,0", shapes)) }
        expected.forEach { (back, shape) -> assertEquals(back, listOf(shape), hits(11035, "0,0,$back", shapes)) }
        // Only the text "6" flashes, not "06", so this play matches the number as written.
        assertEquals(listOf("6"), hits(11051, "1,2,3,0,0", listOf("6", "06")))
    }

    @Test
    fun fiveCodeHandRanks() {
        val ranks = listOf("五梅", "炸弹", "顺子", "葫芦", "三条", "两对", "五散", "单对")
        val draws = listOf("7,7,7,7,7", "2,7,2,2,2", "5,3,4,7,6", "1,8,1,8,8", "4,4,9,4,0", "3,6,6,0,3", "0,2,4,6,9", "9,1,5,1,3")
        // single() fails the test if a draw lights no rank or more than one, so every draw must
        // give exactly its own rank, in list order.
        assertEquals(ranks, draws.map { hits(11055, it, ranks).single() })
    }

    @Test
    fun eightAndTenCodeSumsPairsAndDirections() {
        val sides = listOf("大", "小", "单", "双", "合单", "合双", "尾大", "尾小", "龙", "虎", "东", "南", "西", "北", "中", "发", "白")
        // With 14 as the first of eight codes, exactly seven of the seventeen labels must flash,
        // including 合单 but not 合双.
        assertEquals(listOf("大", "双", "合单", "尾小", "龙", "西", "发"), hits(12614, "14,1,2,4,5,6,7,3", sides))
        // The eight codes add up to 37, which must count as small and odd.
        assertEquals(listOf("总和小", "总和单"), hits(12604, "1,2,3,4,5,6,7,9", listOf("总和大", "总和小", "总和单", "总和双")))
        // The first two codes, 3 and 9, add up to 12, which must count as big and even.
        assertEquals(listOf("冠亚大", "冠亚双"), hits(3523, "3,9,1,2,4,5,6,7,8,10", listOf("冠亚大", "冠亚小", "冠亚单", "冠亚双")))
        // The first code is 2 and the last is 10, giving small, even and 虎.
        assertEquals(listOf("小", "双", "虎"), hits(3526, "2,9,1,3,4,5,6,7,8,10", listOf("大", "小", "单", "双", "龙", "虎")))
    }

    @Test
    fun markSixZodiacsAndWaves() {
        val order = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
        // floorMod keeps the index within 0 to 11 even for years before 2020.
        assertEquals(order[Math.floorMod(Calendar.getInstance().get(Calendar.YEAR) - 2020, 12)].toString(), LotteryRules.zodiacOf(1))
        (1..48).forEach { assertEquals((order.indexOf(LotteryRules.zodiacOf(it)) + 11) % 12, order.indexOf(LotteryRules.zodiacOf(it + 1))) }
        (1..49).forEach { n -> assertEquals(1, listOf(LotteryRules.redNumbers, LotteryRules.greenNumbers, LotteryRules.blueNumbers).count { n in it }) }

        // The number's last digit is 0 to 4, so it should also hit 尾小. The value changes with the
        // year, because zodiacs do.
        val ox = (1..49).first { it % 10 <= 4 && LotteryRules.zodiacOf(it) == "牛" }
        val special = hits(10064, "10,20,30,40,45,46,$ox", listOf("家禽", "野兽", "尾小"))
        assertEquals(listOf("家禽", "尾小"), special)
        val zodiac = LotteryRules.zodiacOf(1)
        // The labels are distinct, because 1 and 7 are six places apart in the twelve-zodiac
        // cycle. Although 7 is drawn too, only the zodiac of 1 may flash.
        assertEquals(listOf(zodiac), hits(10127, "1,2,3,4,5,6,7", listOf(zodiac, LotteryRules.zodiacOf(7))))
        assertEquals(listOf("红波"), hits(10069, "1,2,3,4,5,6,7", listOf("红波", "绿波", "蓝波")))
    }
}
