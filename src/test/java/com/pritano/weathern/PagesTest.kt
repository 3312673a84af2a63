/*
 * Exercises MainActivity's pages directly, skipping consent: before each test openMain builds the
 * main screen and idles it for a second. The tests check the tab bar's highlighting and which page
 * is visible, the almanac texts against the lunar library, the settings entries from both the
 * settings activity and the settings tab, and that the web screen closes when it has no URL. open
 * clicks a view and follows the screens the click starts, so it returns the last one that settles.
 */
package com.pritano.weathern

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nlf.calendar.Lunar
import com.pritano.weathern.module.main.AppWebActivity
import com.pritano.weathern.module.main.MainActivity
import com.pritano.weathern.module.main.SettingActivity
import com.pritano.weathern.module.main.SettingFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone

/** The main screen's pages, the settings entries and the web screen they open. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        // Launching MainActivity by its own intent never passes the consent screen; the idle that
        // follows lets the first page settle.
        main = Launcher.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        idle()
    }

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
        return Launcher.follow(from)
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun eachTabShowsItsPageAndOnlyItsTabIsHighlighted() {
        val b = main.binding
        val tabs = listOf(b.tabWeather, b.tabHuangli, b.tabMore, b.tabSetting)
        val icons = listOf(b.tabWeatherIcon, b.tabHuangliIcon, b.tabMoreIcon, b.tabSettingIcon)
        val texts = listOf(b.tabWeatherTv, b.tabHuangliTv, b.tabMoreTv, b.tabSettingTv)
        val normal = listOf(R.drawable.tab_weather_n, R.drawable.tab_date_n, R.drawable.tab_more_n, R.drawable.tab_set_n)
        val pressed = listOf(R.drawable.tab_weather_p, R.drawable.tab_date_p, R.drawable.tab_more_p, R.drawable.tab_set_p)
        val pages = listOf(R.id.setting, R.id.date_yangli, R.id.zhinanzhen, R.id.privacy)
        // Tab 0 comes last, so every tab, including the one shown at start, is switched to from
        // another tab.
        for (selected in listOf(1, 2, 3, 0)) {
            tabs[selected].performClick()
            idle()
            for (i in 0..3) {
                val on = i == selected
                // getGlobalVisibleRect is true only when part of the view is on screen, so only
                // the selected tab's page may be visible.
                assertEquals("page $i, tab $selected", on, main.findViewById<View>(pages[i]).getGlobalVisibleRect(Rect()))
                assertEquals("icon $i, tab $selected", (if (on) pressed else normal)[i],
                    shadowOf(icons[i].drawable).createdFromResId)
                assertEquals("text $i, tab $selected", ContextCompat.getColor(main,
                    if (on) R.color.tab_text_select_color else R.color.tab_text_normal_color), texts[i].currentTextColor)
            }
        }
    }

    @Test
    fun almanacShowsTodayAndRefreshesEverySecond() {
        // The page reads the real clock (Date()): the shown moment must lie within the test's run,
        // and every text must be what the lunar library gives for that moment.
        fun expected(l: Lunar) = listOf(l.solar.toFullString(), "农历${l.monthInChinese}月${l.dayInChinese}",
            "${l.yearShengXiao}年 ${l.monthShengXiao}月 ${l.dayShengXiao}日 ${l.timeShengXiao}时",
            l.eightChar.toString(), l.dayYi.joinToString(), l.dayJi.joinToString(),
            l.festivals.joinToString().ifEmpty { "无" }, l.jieQi.ifEmpty { "无" })
        val ids = listOf(R.id.date_yangli, R.id.date_nongli, R.id.shengxiao, R.id.huangli_bazi,
            R.id.huangli_yi, R.id.huangli_ji, R.id.huangli_jieri, R.id.huangli_jieqi)
        // Truncated to whole seconds because the shown time has second precision: a start at
        // 12:00:00.750 becomes 12:00:00.000, so a page showing 12:00:00 still lies inside the
        // window.
        val start = Date().time / 1000 * 1000
        main.binding.tabHuangli.performClick()
        idle()
        val shown = ids.map { text(it) }
        // The first 19 characters hold yyyy-MM-dd HH:mm:ss, read here as wall-clock time in GMT+8.
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+8") }
            .parse(shown[0].substring(0, 19))!!
        assertTrue(shown[0], at.time in start..Date().time)
        // Lunar.fromDate gets the parsed moment, so the expected texts refer to the same second
        // the page showed.
        assertEquals(expected(Lunar.fromDate(at)), shown)

        // The date is cleared and one second is idled: the text must come back, which proves the
        // page rewrites it on a timer.
        main.findViewById<TextView>(R.id.date_yangli).text = ""
        idle()
        assertNotEquals("", text(R.id.date_yangli))
    }

    @Test
    fun settingsEntriesOpenTheWebScreenAndFeedback() {
        // R.id.setting on the main screen opens SettingActivity; the settings tab is then selected
        // so that main shows the same entries.
        val settingActivity = open(main, R.id.setting)
        assertTrue(settingActivity is SettingActivity)
        main.binding.tabSetting.performClick()
        idle()
        // The host stays alive behind each screen it opens, so its next entry can still be
        // clicked; each entry is checked on both hosts.
        for (host in listOf(settingActivity, main)) {
            val privacy = open(host, R.id.privacy) as AppWebActivity
            assertEquals("隐私条款", privacy.binding.resultTitle.text.toString())
            assertEquals("https://docs.example/doc/privacy", shadowOf(privacy.binding.webview).lastLoadedUrl)
            val terms = open(host, R.id.terms) as AppWebActivity
            assertEquals("用户服务协议", terms.binding.resultTitle.text.toString())
            assertEquals("https://docs.example/doc/terms", shadowOf(terms.binding.webview).lastLoadedUrl)
            assertTrue(open(host, R.id.feedback) is SettingFeedbackActivity)
        }
    }

    @Test
    fun webScreenWithoutUrlCloses() {
        // An empty url extra makes AppWebActivity finish in onCreate, so launch destroys it
        // without ever showing it.
        val web = Launcher.launch(Intent(main, AppWebActivity::class.java).putExtra("title", "隐私条款").putExtra("url", ""))
        assertTrue(web.isFinishing)
    }
}
