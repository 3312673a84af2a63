/*
 * Checks individual rules behind the weather page against a local `HttpServer`. The server replies
 * with the `body` field and takes its status code from a `code` query parameter. `setUp` gives
 * each test a fresh database and points `weathern.api` at that server; `tearDown` detaches the
 * page's observers, stops the server and clears the property. Page tests open `MainActivity`
 * directly, store a `WeatherCurrentInfoBean` through the DAO, call `setData` and wait for the
 * binding. The other tests call the presenter, the Retrofit service, the day adapter or the JSON
 * helpers without a page.
 */
package com.pritano.weathern.module.weather

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.jaldatra.toolkits.feature_weather.api.WeatherApiService
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.adapter.WeatherDayAdapter
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.api.http.ApiCallback
import com.pritano.weathern.api.http.EventLiveData
import com.pritano.weathern.api.http.mapJson
import com.pritano.weathern.api.http.toJsonString
import com.pritano.weathern.db.WeatherDBHelper
import com.pritano.weathern.db.entities.WeatherCurrentInfoBean
import com.pritano.weathern.db.entities.WeatherDayInfoBean
import com.pritano.weathern.db.entities.WeatherHourInfoBean
import com.pritano.weathern.module.main.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

/** The rules the weather page rests on: merging the answers, API statuses, AQI bands, life index, day labels. */
@RunWith(RobolectricTestRunner::class)
class WeatherRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The reply body for every request; each test sets it before the call that fetches.
     */
    private var body = "{}"
    /**
     * The query string of the latest request. It is written on the server's thread and read only
     * after `waitUntil` returns.
     */
    private var query: String? = null
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            query = ex.requestURI.query
            val bytes = body.toByteArray()
            // The status comes from `code=<digits>` in the query and defaults to 200 when that
            // parameter is absent. For example, `code=401` yields status 401 with the same body.
            ex.sendResponseHeaders(Regex("code=(\\d+)").find("$query")?.groupValues?.get(1)?.toInt() ?: 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        // The server starts when the test instance is built, before `setUp` reads its port.
        start()
    }
    private var page: FeatureWeatherFragmentApp? = null

    @Before fun setUp() {
        freshDatabase()
        System.setProperty("weathern.api", "http://127.0.0.1:${server.address.port}")
    }

    @After fun tearDown() {
        page?.let { EventLiveData.removeObservers(it) }
        server.stop(0)
        System.clearProperty("weathern.api")
    }

    @Test fun detailsMergeIntoTheCurrentRow() {
        body = """{"data": {"index": {"clothes": {"info": "寒冷", "detail": "穿厚"}},
            "tips": {"observe": {"0": "B", "1": "C"}}, "observe": {"humidity": "28", "pressure": "1031"}}}"""
        val bean = WeatherCurrentInfoBean().apply {
            city = "北京"; province = "北京市"; tips = "A"; aqi = "78"; umbrella = "带伞|下雨"
        }
        // The request is built from the bean's city and province, and the answer's sections are
        // merged into the bean before the row is stored.
        WeatherApiPresenter.getWeatherByTencent(bean)
        waitUntil("the merged row") { WeatherDBHelper.myDao.getWeatherCurrentInfoBean() != null }
        val row = WeatherDBHelper.myDao.getWeatherCurrentInfoBean()!!
        // `getQuery` returns the decoded query, so the Chinese values compare as typed.
        assertTrue(query!!.split("&").containsAll(listOf("city=北京", "province=北京市")))
        // Index info and detail join with a bar. The observe tips 0 and 1 are appended to the
        // bean's own tip `A`, giving `A|B|C`.
        assertEquals(listOf("寒冷|穿厚", "A|B|C", "28", "1031"), listOf(row.clothes, row.tips, row.humidity, row.pressure))
        // sections the answer lacks (air, the umbrella index, limit) keep what the first answer gave
        assertEquals(listOf("78", "带伞|下雨", null), listOf(row.aqi, row.umbrella, row.tail_number))
    }

    @Test fun windDirectionWords() {
        val words = mapOf("S" to "南", "N" to "北", "E" to "东", "W" to "西", "NE" to "东北", "NW" to "西北",
            "SE" to "东南", "SW" to "西南", "ENE" to "东北偏东", "ESE" to "东南偏东", "NNE" to "东北偏北",
            "NNW" to "西北偏北", "SSE" to "东南偏南", "SSW" to "西南偏南", "WNW" to "西北偏西", "WSW" to "西南偏西",
            "西北风" to "西北风", null to null)
        // Compass codes, both single-letter and compound, map to Chinese words. A value that is
        // not a code passes through unchanged, and null stays null.
        assertEquals(words, words.keys.associateWith { WeatherApiPresenter.getWindDirection(it) })
    }

    @Test fun apiStatusesReachTheirCallbacks() {
        val got = CopyOnWriteArrayList<String>()
        val record = object : ApiCallback<String> {
            override fun success(response: Response<String>?) { got += "success" }
            override fun unauthenticated(response: Response<*>?) { got += "unauthenticated" }
            override fun clientError(response: Response<*>?) { got += "clientError" }
            override fun serverError(response: Response<*>?) { got += "serverError" }
            override fun networkError(e: Exception?) { got += "networkError" }
            override fun onComplete() { got += "complete" }
        }
        val seen = ArrayList<List<String>>()
        // `down` comes last because it points `weathern.api` at a closed port for the rest of the
        // test.
        for (code in listOf("200", "299", "401", "400", "499", "500", "599", "down")) {
            if (code == "down") System.setProperty("weathern.api", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            got.clear()
            // The `code` entry becomes the query parameter that the server turns into the status.
            WeatherApiService.service.getWeatherByTencent(mutableMapOf("code" to code)).enqueue(record)
            // Each call records its outcome and then `complete`, so two entries mean it has
            // finished. The list is copy-on-write because the callbacks may run off the test
            // thread.
            waitUntil("the callback for $code") { got.size == 2 }
            seen += got.toList()
        }
        // The edges: 2xx is success, 401 is unauthenticated, other 4xx codes are client errors,
        // 5xx codes are server errors, and a refused connection is a network error.
        assertEquals(listOf("success", "success", "unauthenticated", "clientError", "clientError", "serverError",
            "serverError", "networkError").map { listOf(it, "complete") }, seen)
    }

    @Test fun aqiBandsChangeAtTheirUpperEdges() {
        val b = mainPage().binding!!
        // Each pair is an AQI and the band it must fall in, taken on both sides of every edge: 50
        // is band 1 and 51 is band 2, up to 300 in band 5 and 301 in band 6.
        val bands = listOf(50 to 1, 51 to 2, 100 to 2, 101 to 3, 150 to 3, 151 to 4, 200 to 4, 201 to 5, 300 to 5, 301 to 6)
        val advice = mapOf(1 to "空气质量令人满意", 2 to "极少数异常敏感人群", 3 to "儿童、老年人及心脏病、呼吸系统疾病患者应减少",
            4 to "儿童、老年人及心脏病、呼吸系统疾病患者避免", 5 to "儿童、老年人及心脏病、肺病患者", 6 to "儿童、老年人和病人")
        for ((aqi, level) in bands) {
            show(WeatherCurrentInfoBean().apply { this.aqi = "$aqi"; quality_level = "q$aqi" })
            // Waiting on the number confirms the new row has been drawn before its colours are
            // read.
            waitUntil("AQI $aqi") { b.aqiLevelNumberTv.text == "$aqi" }
            // The colour and background resources are looked up by name through reflection on `R`,
            // so band 3 reads `aqi_color_level_3` and `weather_aqi_bg_3`.
            val colour = ContextCompat.getColor(app, R.color::class.java.getField("aqi_color_level_$level").getInt(null))
            assertEquals("AQI $aqi", listOf(colour, colour, colour, true, R.drawable::class.java.getField("weather_aqi_bg_$level").getInt(null)),
                listOf(b.aqiTipsTv.currentTextColor, b.aqiLevelNumberTv.currentTextColor, b.aqiQualityLevelTv.currentTextColor,
                    b.aqiTipsTv.text.startsWith(advice[level]!!), shadowOf(b.aqiLevelBg.background).createdFromResId))
        }
    }

    @Test fun lifeIndexLevelAndDetailFallBack() {
        val b = mainPage().binding!!
        show(WeatherCurrentInfoBean().apply {
            // Each value exercises a fallback: an empty limit, an empty info part, an empty detail
            // part, a literal `null` info, and a value with no bar.
            city = "杭州"; tail_number = ""; clothes = "|穿厚"; umbrella = "带伞|"; cold = "null|多喝水"; sports = "无竖线"
        })
        waitUntil("the page") { "${b.provinceCityName.text}".endsWith("杭州") }
        // The expected list has four entries, so sports (whose value has no bar) and the fields
        // left null add no item. An empty or `null` info falls back to a default word, an empty
        // detail falls back to the info, and an empty tail number gives a message with no digits.
        assertEquals(listOf(
            listOf("尾号限行", "不限行", "今日限行尾号为,临时号牌按号牌尾号数字限行，机动车车牌尾号为英文字母的按0号管理。"),
            listOf("穿衣", "舒适", "穿厚"), listOf("雨伞", "带伞", "带伞"), listOf("感冒", "良好", "多喝水")),
            page!!.lifeIndexAdapter!!.list.map { listOf(it.name, it.info, it.detail) })
    }

    @Test fun dayRowLabels() {
        // No page is needed: the adapter is bound by hand.
        val adapter = WeatherDayAdapter()
        adapter.initList((0..3).map { i ->
            WeatherDayInfoBean().apply { id = i; date = "2026-12-1${6 + i}"; high_temperature = "3"; low_temperature = "-5" }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // One holder is rebound for each of the four positions, and its texts and alpha are read
        // after each bind.
        val rows = (0..3).map { adapter.onBindViewHolder(holder, it); holder.binding.run { listOf("${dayTv.text}", "${dateTv.text}", root.alpha) } }
        // Only the first row, yesterday, is dimmed to 0.6 alpha. The rest stay opaque, and the
        // fourth row shows a weekday name.
        assertEquals(listOf(listOf("昨天", "12-16", 0.6f), listOf("今天", "12-17", 1f), listOf("明天", "12-18", 1f),
            listOf("星期六", "12-19", 1f)), rows)
    }

    @Test fun hourAndDayRowsShowOnceALaterRefreshHasThem() {
        val b = mainPage().binding!!
        show(WeatherCurrentInfoBean().apply { city = "杭州" })
        waitUntil("the page") { "${b.provinceCityName.text}".endsWith("杭州") }
        // With no hour or day rows stored, both lists are hidden.
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.weatherHourInfoRv.visibility, b.weatherDayInfoRv.visibility))
        WeatherDBHelper.myDao.insert(WeatherHourInfoBean().apply { hour = "10"; temperature = "1"; wind_level = "3" })
        WeatherDBHelper.myDao.insert(WeatherDayInfoBean().apply { date = "2026-12-17"; high_temperature = "3"; low_temperature = "-5" })
        // A later `setData` rereads the database, so rows inserted after the first draw are picked
        // up and both lists are shown.
        page!!.setData()
        waitUntil("the rows") { b.weatherHourInfoRv.adapter!!.itemCount == 1 && b.weatherDayInfoRv.adapter!!.itemCount == 1 }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.weatherHourInfoRv.visibility, b.weatherDayInfoRv.visibility))
    }

    @Test fun jsonHelpersWriteMapsAndLists() {
        // The output is compact, with no spaces, and a nested list becomes a JSON array.
        assertEquals(listOf("""{"a":1,"b":["x"]}""", """["x"]""", """{"a":1}"""),
            listOf(mapJson("a" to 1, "b" to listOf("x")), listOf("x").toJsonString(), mapJson("a" to 1)))
    }

    /** The main screen without the splash, so no fetch starts: the page draws what the test stores. */
    private fun mainPage(): FeatureWeatherFragmentApp {
        val main = Launcher.follow(Launcher.launch(Intent(app, MainActivity::class.java))) as MainActivity
        // Remembered so `tearDown` can remove its observers.
        return weatherPage(main).also { page = it }
    }

    private fun show(bean: WeatherCurrentInfoBean) {
        // `setData` is called after the insert so the page reads the row just stored.
        WeatherDBHelper.myDao.insert(bean)
        page!!.setData()
    }
}
