/*
 * Drives the weather page end to end under Robolectric. Each test starts the app through
 * `Launcher`, points the `weathern.api` system property at a local `HttpServer` from
 * `WeatherStandIn` that serves a JSON data file, and waits for the fragment's binding to show the
 * served values. `freshDatabase` runs before each test so rows from an earlier test never reach
 * the page, and `tearDown` stops every server and clears the property. Network and database work
 * runs on other threads, so checks go through `waitUntil`, which idles the paused main looper
 * between polls; `idle` flushes the looper after a click or scroll.
 */
package com.pritano.weathern.module.weather

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.api.http.EventLiveData
import com.pritano.weathern.databinding.FeatureWeatherFragmentBinding
import com.pritano.weathern.db.WeatherAppDatabase
import com.pritano.weathern.db.WeatherDBHelper
import com.pritano.weathern.module.main.MainActivity
import com.pritano.weathern.module.main.SettingActivity
import com.pritano.weathern.view.MyWeatherDayTemperatureItemView
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.WeatherStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path
import java.time.Duration

/** The weather page from the app's start, against the weather stand-in (stubs/weather). */
@RunWith(RobolectricTestRunner::class)
class WeatherPageTest {
    /**
     * Every server started by `useStandIn`. A refresh adds a second one, and all of them are
     * stopped in `tearDown`.
     */
    private val servers = ArrayList<HttpServer>()
    /**
     * Set by `startPage`. It stays null if a test fails before the page exists, and `tearDown`
     * tolerates that.
     */
    private var page: FeatureWeatherFragmentApp? = null

    @Before fun setUp() = freshDatabase()

    @After fun tearDown() {
        // `EventLiveData` is reached statically, so it outlives the test. Removing this fragment's
        // observers keeps its callbacks from running during later tests.
        page?.let { EventLiveData.removeObservers(it) }
        servers.forEach { it.stop(0) }
        // Cleared so the next test has no API address until it sets one.
        System.clearProperty("weathern.api")
    }

    @Test fun pageShowsWhatTheStandInServesAndRefreshes() {
        useStandIn(DATA)
        val b = startPage()
        // Only the city line is awaited. The other fields are then read directly, on the
        // expectation that they are set in the same pass.
        waitUntil("the page") { b.provinceCityName.text == "北京市 北京" }
        assertEquals(View.GONE, b.weatherLoadLayout.visibility)
        assertEquals("1°", b.currentTemperature.text)
        assertEquals("晴", b.currentCondition.text)
        assertEquals("西北风3级", b.currentWindLevel.text)
        assertEquals("湿度28%", b.currentHumidity.text)
        assertEquals("2026-12-17 10:00", b.updateTime.text)
        // `createdFromResId` tells which drawable resource the top background was loaded from; the
        // served condition maps to `weather_sun`.
        assertEquals(R.drawable.weather_sun, shadowOf(b.weatherTopBg2.drawable).createdFromResId)
        // AQI 78: band 2
        assertEquals(listOf("78", "良", "极少数异常敏感人群应减少户外活动"),
            listOf(b.aqiLevelNumberTv.text, b.aqiQualityLevelTv.text, b.aqiTipsTv.text).map { "$it" })
        assertEquals(color(R.color.aqi_color_level_2), b.aqiTipsTv.currentTextColor)
        assertEquals(listOf("56", "92", "0.8", "5", "45", "28"),
            listOf(b.pm25Tv, b.pm10Tv, b.coTv, b.so2Tv, b.no2Tv, b.o3Tv).map { "${it.text}" })
        assertEquals("07:31", b.sunriseTime.text)
        assertEquals("16:52", b.sunsetTime.text)

        // 24-hour row in the data's order, each hour with its own forecast_1h wind level, and 7-day row with its curve
        val hourIds = listOf(R.id.hour, R.id.temperature, R.id.wind_direct, R.id.wind_level)
        // There are 24 hourly items, but only the first is read through `getChildAt`, because the
        // RecyclerView lays out just the children on screen.
        assertEquals(24, b.weatherHourInfoRv.adapter!!.itemCount)
        assertEquals(listOf("10时", "1°", "西北风", "3级"), hourIds.map { text(b.weatherHourInfoRv.getChildAt(0), it) })
        // Scrolling and then idling lays out position 23, so its view holder can be found.
        b.weatherHourInfoRv.scrollToPosition(23)
        idle()
        val last = b.weatherHourInfoRv.findViewHolderForAdapterPosition(23)!!.itemView
        assertEquals(listOf("9时", "-2°", "东北风", "2级"), hourIds.map { text(last, it) })
        assertEquals(7, b.weatherDayInfoRv.adapter!!.itemCount)
        // The first three day children are on screen, labelled yesterday, today and tomorrow.
        val days = (0..2).map { b.weatherDayInfoRv.getChildAt(it) }
        assertEquals(listOf("昨天", "今天", "明天"), days.map { text(it, R.id.day_tv) })
        assertEquals("12-16", text(days[0], R.id.date_tv))
        val curve = days[0].findViewById<MyWeatherDayTemperatureItemView>(R.id.my_weather_day_temperature_item_view)
        // The first day's curve holds its own high and low (3 and -7) plus the maximum and minimum
        // the test expects from the week's data (6 and -8).
        assertEquals(listOf(3f, -7f, 6f, -8f), listOf(curve.currentHighTemperatureValue,
            curve.currentLowTemperatureValue, curve.maxTemperatureValue, curve.minTemperatureValue))

        // life-index grid: a tap opens the popup, "I know" or a tap outside closes it
        assertEquals(16, b.weatherLifeIndexRv.adapter!!.itemCount)
        val window = page!!.requireActivity().window
        // Runs the open-and-close check twice: once closing with the `i_know` button, and once
        // tapping the parent of `card_view`, which is the area outside the card.
        for (close in listOf<(View) -> View>({ it.findViewById(R.id.i_know) }, { it.findViewById<View>(R.id.card_view).parent as View })) {
            b.weatherLifeIndexRv.getChildAt(1).performClick()
            idle()
            val pop = popup()!!
            assertEquals("穿衣", text(pop, R.id.name))
            assertTrue(text(pop, R.id.detail).startsWith("建议着厚羽绒服"))
            // The activity window is dimmed to half alpha while the popup shows, and restored to
            // 1.0 once it closes.
            assertEquals(0.5f, window.attributes.alpha)
            close(pop).performClick()
            idle()
            assertEquals(null, popup())
            assertEquals(1.0f, window.attributes.alpha)
        }

        // the refresh icon fetches again (now from a stand-in whose first city is 深圳)
        useStandIn(reversedCities())
        b.currentRefreshImg.performClick()
        waitUntil("the refreshed page") { b.provinceCityName.text == "广东省 深圳" }
        assertEquals("小雨", b.currentCondition.text)
        assertEquals(R.drawable.weather_rain, shadowOf(b.weatherTopBg2.drawable).createdFromResId)
        assertEquals(color(R.color.aqi_color_level_1), b.aqiTipsTv.currentTextColor)
        assertEquals("06:59", b.sunriseTime.text)
        assertEquals("昨天", text(b.weatherDayInfoRv.getChildAt(0), R.id.day_tv))
        assertEquals("21° ~ 15°", text(b.weatherDayInfoRv.getChildAt(0), R.id.temperature_tv))

        // The settings button starts `SettingActivity`; Robolectric records the intent instead of
        // launching it.
        b.setting.performClick()
        assertEquals(SettingActivity::class.java.name,
            shadowOf(page!!.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test fun failedFetchShowsToastAndFailureLayoutWhoseButtonRetries() {
        // Nothing listens: the fetch started by the splash screen fails before the page exists.
        val port = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("weathern.api", "http://127.0.0.1:$port")
        val b = startPage()
        waitUntil("the failure layout") { b.weatherLoadFailLayout.visibility == View.VISIBLE }
        // The toast carries the app's network error message.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())

        useStandIn(DATA)
        b.weatherLoadFailBtn.performClick()
        waitUntil("the page") { b.provinceCityName.text == "北京市 北京" }
        assertEquals(View.GONE, b.weatherLoadFailLayout.visibility)
        assertEquals(View.GONE, b.weatherLoadLayout.visibility)
    }

    private fun startPage(): FeatureWeatherFragmentBinding {
        // Pre-sets the `privacy` flag in the `my_app` preferences. `commit` writes it
        // synchronously, so it is in place before the launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_app", Context.MODE_PRIVATE)
            .edit().putBoolean("privacy", true).commit()
        // `Launcher.start` is expected to end on `MainActivity`; otherwise the cast throws.
        val main = Launcher.start() as MainActivity
        page = weatherPage(main)
        return page!!.binding!!
    }

    private fun useStandIn(data: Path): HttpServer =
        startStandIn(data).also {
            servers += it
            System.setProperty("weathern.api", "http://127.0.0.1:${it.address.port}")
        }

    private fun reversedCities(): Path {
        val json = JSONObject(DATA.toFile().readText())
        val cities = json.getJSONArray("cities")
        // Copies the `cities` array in reverse order, so the last city comes first; the refresh
        // test expects 深圳 at the front.
        json.put("cities", JSONArray((cities.length() - 1 downTo 0).map { cities.get(it) }))
        // The data goes to a temp file because the server takes a path.
        return File.createTempFile("weather", ".json").apply { writeText(json.toString()) }.toPath()
    }

    /**
     * Finds the view containing `i_know` among the views Robolectric's window manager holds. It
     * returns null once the popup is dismissed.
     */
    private fun popup(): View? = Shadow.extract<ShadowWindowManagerImpl>(page!!.requireActivity().windowManager)
        .views.firstOrNull { it.findViewById<View>(R.id.i_know) != null }

    private fun color(id: Int) = ContextCompat.getColor(RuntimeEnvironment.getApplication(), id)
}

/**
 * A relative path, resolved against the working directory of the test run.
 */
internal val DATA: Path = Path.of("stubs/weather/weather-data.json")

internal fun startStandIn(data: Path): HttpServer =
    WeatherStandIn.start(data, 0, File.createTempFile("feedback", ".log").toPath())

internal fun weatherPage(main: MainActivity): FeatureWeatherFragmentApp =
    main.supportFragmentManager.fragments.filterIsInstance<FeatureWeatherFragmentApp>().first()

internal fun text(view: View, id: Int): String = "${view.findViewById<TextView>(id).text}"

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds; OkHttp, Room and Dispatchers.IO work on other threads. */
internal fun waitUntil(what: String, done: () -> Boolean) {
    // A ten-second wall-clock deadline. Past it, `check` throws `IllegalStateException` naming
    // what was awaited.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // The sleep lets work on other threads progress. `idleFor` then runs the main-looper tasks
        // due within the next 100 ms of looper time, including posted results.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** WeatherDBHelper keeps its database for the JVM's life: give each test a new, empty one. */
internal fun freshDatabase() {
    // Built under `WeatherDBHelper.NAME` with main-thread queries allowed, since the tests read
    // rows through the DAO from the test thread.
    val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WeatherAppDatabase::class.java,
        WeatherDBHelper.NAME).allowMainThreadQueries().build()
    for ((name, value) in listOf("db" to db, "myDao" to db.myDao())) {
        // A Kotlin `by lazy` property is backed by a static `<name>$delegate` field; reading that
        // field gives the lazy holder.
        val lazy = WeatherDBHelper::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(null)
        // Overwrites the holder's `_value` so the lazy returns the new database and DAO. This
        // relies on the field name inside Kotlin's lazy implementation.
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
    }
}
