/*
 * Fetches current weather in two chained HTTP requests, stores the results through
 * WeatherDBHelper.myDao and then announces them on EventLiveData. getWeatherByTouTiao runs first:
 * it builds a WeatherCurrentInfoBean from its response and writes hourly and daily rows. It then
 * hands the same bean to getWeatherByTencent, which adds air, index, limit, observe, tips, sunrise
 * and hourly wind data, saves the bean and posts "weather_get". Parsing and database work run in
 * GlobalScope coroutines on Dispatchers.IO, while events are posted on Dispatchers.Main. If either
 * request fails, "weather_get_error" is posted instead, and getWindDirection and
 * getImageResourceByNumber are lookup helpers for showing the stored values.
 */
package com.pritano.weathern.api

import com.pritano.weathern.R
import com.pritano.weathern.api.http.ApiCallback
import com.pritano.weathern.api.http.EventError
import com.pritano.weathern.api.http.EventLiveData
import com.pritano.weathern.api.http.toMap
import com.pritano.weathern.db.WeatherDBHelper
import com.pritano.weathern.db.entities.WeatherCurrentInfoBean
import com.pritano.weathern.db.entities.WeatherDayInfoBean
import com.pritano.weathern.db.entities.WeatherHourInfoBean
import com.pritano.weathern.db.entities.WeatherRiseInfoBean
import com.jaldatra.toolkits.feature_weather.api.WeatherApiService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * A single shared instance where each request builds its own callback object, and the current-info
 * bean passes from the first request to the second as an argument rather than through a field.
 */
object WeatherApiPresenter {
    private val currentActionApiMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Turns pairs into a string map, dropping every pair whose value is null and storing the rest
     * through toString, so ("a" to 1, "b" to null) gives {a=1}. A repeated key keeps its last
     * value, because put in buildMap overwrites the earlier entry.
     */
    private fun mapOf(vararg pairs: Pair<String, Any?>): Map<String, String> = buildMap {
        pairs.forEach { (k, v) ->
            if (v != null) {
                put(k, v.toString())
            }
        }
    }

    /**
     * Starts the chain, but no request is sent until WeatherDBHelper.init runs the block at the
     * bottom of this method, and the second request is only sent from inside this success path.
     */
    fun getWeatherByTouTiao() {
        val cb = object : ApiCallback<String> {
            override fun success(response: Response<String>?) {
                super.success(response)
                // A null response, a null body or a null toMap result leaves res null, so no
                // coroutine starts, nothing is stored, the second request is never made and no
                // event of either kind is posted.
                val res = response?.body()?.toMap()
                // Parsing and DAO calls run in GlobalScope on Dispatchers.IO, so they are not tied
                // to any screen and are not cancelled when one closes.
                if (res != null) GlobalScope.launch(Dispatchers.IO) {
                    val weatherInfoBean = WeatherCurrentInfoBean()
                    // The current-info row is always built with id 0, so every fetch produces the
                    // same id for it.
                    weatherInfoBean.id = 0
                    val data = res["data"]
                    if (data is Map<*, *>) {
                        // String interpolation turns a missing city into the text "null", which is
                        // then used for the province lookup and sent as the city parameter of the
                        // second request.
                        weatherInfoBean.city = "${data["city"]}"
                        try {
                            // The province comes from the stored city table, keyed by the city
                            // name; a DAO exception is swallowed and treated like a miss.
                            val d = WeatherDBHelper.myDao.getCityBean(weatherInfoBean.city.toString())
                            weatherInfoBean.province = d?.provinceName
                        } catch (_: Exception) {}
                        // When no province is found, the city text takes its place, so the second
                        // request then sends the same value for city and province.
                        if (weatherInfoBean.province.isNullOrEmpty()) weatherInfoBean.province = data.get("city").toString()
                        weatherInfoBean.ip = "${data["ip"]}"
                        try {
                            val weather = data["weather"]
                            if (weather is Map<*, *>) {
                                // Each field takes toString of the raw value, so an absent key
                                // stores the text "null" rather than leaving the field null.
                                weatherInfoBean.aqi = weather["aqi"].toString()
                                weatherInfoBean.current_condition = weather["current_condition"].toString()
                                weatherInfoBean.current_temperature = weather["current_temperature"].toString()
                                weatherInfoBean.quality_level = weather["quality_level"].toString()
                                weatherInfoBean.tips = weather["tips"].toString()
                                weatherInfoBean.update_time = weather["update_time"].toString()
                                weatherInfoBean.weather_icon_id = weather["weather_icon_id"].toString()
                                weatherInfoBean.wind_direction = weather["wind_direction"].toString()
                                weatherInfoBean.wind_level = weather["wind_level"].toString()

                                // The hourly block has its own try, so a failure here keeps the
                                // fields already set and still lets the daily forecast below be
                                // parsed.
                                try {
                                    val hourly_forecast = weather["hourly_forecast"]
                                    if (hourly_forecast is List<*>) {
                                        // Rows are inserted one by one as they are parsed, so an
                                        // exception midway leaves the earlier hours stored and
                                        // skips the rest.
                                        for (idx in hourly_forecast.indices) {
                                            val hourlyItem = hourly_forecast[idx]
                                            if (hourlyItem is Map<*, *>) {
                                                val condition = hourlyItem["condition"].toString()
                                                val hour = hourlyItem["hour"].toString()
                                                val temperature = hourlyItem["temperature"].toString()
                                                val weather_icon_id = hourlyItem["weather_icon_id"].toString()
                                                // Only hourly rows translate the wind direction into
                                                // a compass name; daily rows below keep the raw
                                                // text.
                                                val wind_direction = getWindDirection(hourlyItem["wind_direction"].toString())
                                                val wind_level = hourlyItem["wind_level"].toString()

                                                val hourBean = WeatherHourInfoBean()
                                                // The row id is the item's position in the list, and
                                                // a non-map item is skipped without shifting later
                                                // ids, so the list [map, 5, map] yields ids 0 and 2.
                                                // getWeatherByTencent later matches forecast_1h keys
                                                // against these stored rows.
                                                hourBean.id = idx
                                                hourBean.condition = condition
                                                hourBean.hour = hour
                                                hourBean.temperature = temperature
                                                hourBean.weather_icon_id = weather_icon_id
                                                hourBean.wind_direction = wind_direction
                                                hourBean.wind_level = wind_level

                                                WeatherDBHelper.myDao.insert(hourBean)
                                            }
                                        }
                                    }
                                } catch (_: Exception) {}

                                // Any exception in the daily loop, or elsewhere in this weather
                                // block outside the hourly try, is caught by the outer try,
                                // leaving the bean with whatever fields were set before the
                                // failure.
                                val forecast_list = weather["forecast_list"]
                                if (forecast_list is List<*>) {
                                    for (idx in forecast_list.indices) {
                                        val forecastItem = forecast_list[idx]
                                        if (forecastItem is Map<*, *>) {
                                            val condition = forecastItem["condition"].toString()
                                            val date = forecastItem["date"].toString()
                                            val high_temperature = forecastItem["high_temperature"].toString()
                                            val low_temperature = forecastItem["low_temperature"].toString()
                                            val weather_icon_id = forecastItem["weather_icon_id"].toString()
                                            val wind_direction = forecastItem["wind_direction"].toString()
                                            val wind_level = forecastItem["wind_level"].toString()

                                            val dayBean = WeatherDayInfoBean()
                                            // As with the hours, the id is the item's position in
                                            // forecast_list, with gaps where an item is not a map.
                                            dayBean.id = idx
                                            dayBean.condition = condition
                                            dayBean.date = date
                                            dayBean.high_temperature = high_temperature
                                            dayBean.low_temperature = low_temperature
                                            dayBean.weather_icon_id = weather_icon_id
                                            dayBean.wind_direction = wind_direction
                                            dayBean.wind_level = wind_level

                                            WeatherDBHelper.myDao.insert(dayBean)
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {}
                    }
                    // Called whenever the body parsed, even if data was not a map. It runs from
                    // this IO coroutine after every hourly and daily insert above has been
                    // attempted, and the forecast_1h step of the second request depends on that
                    // order.
                    getWeatherByTencent(currentInfoBean = weatherInfoBean)
                }
            }

            // Reached when the first request fails; the second request is then never sent, and no
            // current row is written.
            override fun error(response: Response<*>?, t: Throwable?) {
                super.error(response, t)
                try {
                    // Posting happens on the main thread; the surrounding try only guards the
                    // launch call itself, not the event call inside the coroutine.
                    GlobalScope.launch(Dispatchers.Main) {
                        // A failure with no HTTP response, such as a network error, reports code
                        // 0, and the throwable is sent as text. It is kept for a weather page that
                        // subscribes later, as the one started after the splash screen does.
                        EventLiveData.stickEvent("weather_get_error", EventError(response?.code() ?: 0, "$t"))
                    }
                } catch (_: Exception) {

                }
            }

            override fun onComplete() {}
        }
        WeatherDBHelper.init {
            WeatherApiService.service.getWeatherByTouTiao().enqueue(cb)
        }
    }

    /**
     * The second step of the chain mutates the bean it is given and finally stores it, so fields
     * from the first request survive unless this response overwrites them. Its forecast_1h step
     * only has rows to update when hourly rows are already stored.
     */
    fun getWeatherByTencent(currentInfoBean: WeatherCurrentInfoBean) {
        val cb = object : ApiCallback<String> {
            override fun success(response: Response<String>?) {
                super.success(response)
                // As in the first request, a missing or unparsable body means no coroutine, no
                // insert and no "weather_get" event.
                val res = response?.body()?.toMap()
                // Everything below, including the final insert, runs in one IO coroutine; only the
                // event is posted from the main thread.
                if (res != null) GlobalScope.launch(Dispatchers.IO) {
                    val data = res["data"]
                    if (data is Map<*, *>) {
                        val air = data["air"]
                        if (air is Map<*, *>) {
                            // aqi and quality_level replace the values from the first request
                            // whenever an air map is present, and quality_level takes the aqi_name
                            // field.
                            currentInfoBean.aqi = air["aqi"].toString()
                            currentInfoBean.quality_level = air["aqi_name"].toString()
                            currentInfoBean.co = air["co"].toString()
                            currentInfoBean.no2 = air["no2"].toString()
                            currentInfoBean.o3 = air["o3"].toString()
                            currentInfoBean.pm10 = air["pm10"].toString()
                            currentInfoBean.pm25 = air["pm2.5"].toString()
                            currentInfoBean.so2 = air["so2"].toString()
                        }

                        val index = data["index"]
                        if (index is Map<*, *>) {
                            // info and detail are reused for each index entry. Each entry present
                            // as a map is stored as info and detail joined by a pipe, so info
                            // "good" with detail "fine day" becomes "good|fine day". A key missing
                            // inside an entry becomes "null" on that side, and an entry missing
                            // from the response leaves the bean's field untouched.
                            var info: String
                            var detail: String

                            val airconditioner = index["airconditioner"]
                            if (airconditioner is Map<*, *>) {
                                info = airconditioner["info"].toString()
                                detail = airconditioner["detail"].toString()
                                currentInfoBean.airconditioner = "$info|$detail"
                            }

                            val allergy = index["allergy"]
                            if (allergy is Map<*, *>) {
                                info = allergy["info"].toString()
                                detail = allergy["detail"].toString()
                                currentInfoBean.allergy = "$info|$detail"
                            }

                            val carwash = index["carwash"]
                            if (carwash is Map<*, *>) {
                                info = carwash["info"].toString()
                                detail = carwash["detail"].toString()
                                currentInfoBean.carwash = "$info|$detail"
                            }

                            val chill = index["chill"]
                            if (chill is Map<*, *>) {
                                info = chill["info"].toString()
                                detail = chill["detail"].toString()
                                currentInfoBean.chill = "$info|$detail"
                            }

                            val clothes = index["clothes"]
                            if (clothes is Map<*, *>) {
                                info = clothes["info"].toString()
                                detail = clothes["detail"].toString()
                                currentInfoBean.clothes = "$info|$detail"
                            }

                            val cold = index["cold"]
                            if (cold is Map<*, *>) {
                                info = cold["info"].toString()
                                detail = cold["detail"].toString()
                                currentInfoBean.cold = "$info|$detail"
                            }

                            val comfort = index["comfort"]
                            if (comfort is Map<*, *>) {
                                info = comfort["info"].toString()
                                detail = comfort["detail"].toString()
                                currentInfoBean.comfort = "$info|$detail"
                            }

                            val diffusion = index["diffusion"]
                            if (diffusion is Map<*, *>) {
                                info = diffusion["info"].toString()
                                detail = diffusion["detail"].toString()
                                currentInfoBean.diffusion = "$info|$detail"
                            }

                            val dry = index["dry"]
                            if (dry is Map<*, *>) {
                                info = dry["info"].toString()
                                detail = dry["detail"].toString()
                                currentInfoBean.dry = "$info|$detail"
                            }

                            val drying = index["drying"]
                            if (drying is Map<*, *>) {
                                info = drying["info"].toString()
                                detail = drying["detail"].toString()
                                currentInfoBean.drying = "$info|$detail"
                            }

                            val fish = index["fish"]
                            if (fish is Map<*, *>) {
                                info = fish["info"].toString()
                                detail = fish["detail"].toString()
                                currentInfoBean.fish = "$info|$detail"
                            }

                            val heatstroke = index["heatstroke"]
                            if (heatstroke is Map<*, *>) {
                                info = heatstroke["info"].toString()
                                detail = heatstroke["detail"].toString()
                                currentInfoBean.heatstroke = "$info|$detail"
                            }

                            val makeup = index["makeup"]
                            if (makeup is Map<*, *>) {
                                info = makeup["info"].toString()
                                detail = makeup["detail"].toString()
                                currentInfoBean.makeup = "$info|$detail"
                            }

                            val mood = index["mood"]
                            if (mood is Map<*, *>) {
                                info = mood["info"].toString()
                                detail = mood["detail"].toString()
                                currentInfoBean.mood = "$info|$detail"
                            }

                            val morning = index["morning"]
                            if (morning is Map<*, *>) {
                                info = morning["info"].toString()
                                detail = morning["detail"].toString()
                                currentInfoBean.morning = "$info|$detail"
                            }

                            val sports = index["sports"]
                            if (sports is Map<*, *>) {
                                info = sports["info"].toString()
                                detail = sports["detail"].toString()
                                currentInfoBean.sports = "$info|$detail"
                            }

                            val sunglasses = index["sunglasses"]
                            if (sunglasses is Map<*, *>) {
                                info = sunglasses["info"].toString()
                                detail = sunglasses["detail"].toString()
                                currentInfoBean.sunglasses = "$info|$detail"
                            }

                            val sunscreen = index["sunscreen"]
                            if (sunscreen is Map<*, *>) {
                                info = sunscreen["info"].toString()
                                detail = sunscreen["detail"].toString()
                                currentInfoBean.sunscreen = "$info|$detail"
                            }

                            val tourism = index["tourism"]
                            if (tourism is Map<*, *>) {
                                info = tourism["info"].toString()
                                detail = tourism["detail"].toString()
                                currentInfoBean.tourism = "$info|$detail"
                            }

                            val traffic = index["traffic"]
                            if (traffic is Map<*, *>) {
                                info = traffic["info"].toString()
                                detail = traffic["detail"].toString()
                                currentInfoBean.traffic = "$info|$detail"
                            }

                            val ultraviolet = index["ultraviolet"]
                            if (ultraviolet is Map<*, *>) {
                                info = ultraviolet["info"].toString()
                                detail = ultraviolet["detail"].toString()
                                currentInfoBean.ultraviolet = "$info|$detail"
                            }

                            val umbrella = index["umbrella"]
                            if (umbrella is Map<*, *>) {
                                info = umbrella["info"].toString()
                                detail = umbrella["detail"].toString()
                                currentInfoBean.umbrella = "$info|$detail"
                            }

                        }

                        // Only tail_number is taken from limit, and a missing key stores the text
                        // "null".
                        val limit = data["limit"]
                        if (limit is Map<*, *>) {
                            val tail_number = limit["tail_number"].toString()
                            currentInfoBean.tail_number = tail_number
                        }

                        val observe = data["observe"]
                        if (observe is Map<*, *>) {
                            val humidity = observe["humidity"].toString()
                            val pressure = observe["pressure"].toString()

                            currentInfoBean.humidity = humidity
                            currentInfoBean.pressure = pressure
                        }

                        val tips = data["tips"]
                        if (tips is Map<*, *>) {
                            val tipsObserve = tips["observe"]
                            // Tips from the first request are kept, and each value of tips.observe
                            // is appended after a pipe, in the map's iteration order. With stored
                            // tips "A" and observe values "B" and "C" the result is "A|B|C", and
                            // with empty stored tips it is "B|C".
                            var tips_ob_str = currentInfoBean.tips ?: ""
                            if (tipsObserve is Map<*, *>) {
                                tipsObserve.map {
                                    if (tips_ob_str.isNullOrEmpty()) tips_ob_str += it.value.toString() else tips_ob_str += "|${it.value}"
                                }
                                currentInfoBean.tips = tips_ob_str
                            }
                        }

                        try {
                            val rise = data["rise"]
                            if (rise is Map<*, *>) {
                                // Each key of rise becomes a row id through toInt, so a key that
                                // is not numeric throws. The catch then ends the loop, and the
                                // rows inserted before that key stay stored.
                                for (idx in rise.keys) {
                                    val riseItem = rise[idx]
                                    if (riseItem is Map<*, *>) {
                                        val sunrise = riseItem["sunrise"].toString()
                                        val sunset = riseItem["sunset"].toString()
                                        val time = riseItem["time"].toString()
                                        val riseBean = WeatherRiseInfoBean()
                                        riseBean.id = "$idx".toInt()
                                        riseBean.sunrise = sunrise
                                        riseBean.sunset = sunset
                                        riseBean.time = time
                                        WeatherDBHelper.myDao.insert(riseBean)
                                    }
                                }
                            }
                        } catch (_: Exception) {}

                        try {
                            val forecast_1h = data["forecast_1h"]
                            if (forecast_1h is Map<*, *>) {
                                // Reads back the hourly rows stored by getWeatherByTouTiao and
                                // pairs key i with the i-th element of that list, so key i reaches
                                // hour row id i only when the list comes back in id order without
                                // gaps.
                                val weatherHourInfoList = WeatherDBHelper.myDao.getWeatherHourInfoList()
                                for (idx in forecast_1h.keys) {
                                    val i = "$idx".toInt()
                                    // Keys at or past the list size are ignored, so this step adds
                                    // no new hours; it only sets wind_level from wind_power and
                                    // stores the row again.
                                    if (i < weatherHourInfoList.size) {
                                        val hour = forecast_1h[idx]
                                        if (hour is Map<*, *>) {
                                            val hourBean = weatherHourInfoList[i]
                                            val wind_level = hour["wind_power"].toString()
                                            hourBean.wind_level = wind_level
                                            WeatherDBHelper.myDao.insert(hourBean)
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {}
                    }
                    // Runs even when data was not a map, so the bean from the first request is
                    // still stored and announced, carrying only its own fields.
                    WeatherDBHelper.myDao.insert(currentInfoBean)
                    // The switch to the main thread comes after the insert call, and the bean
                    // itself is the event payload.
                    withContext(Dispatchers.Main) {
                        EventLiveData.sendEvent("weather_get", currentInfoBean)
                    }
                }
            }

            // Called when the second request fails; the hourly and daily rows from the first
            // request remain stored, but this chain writes no current row.
            override fun error(response: Response<*>?, t: Throwable?) {
                super.error(response, t)
                try {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Unlike the error path of the first request, this one uses sendError
                        // rather than stickEvent, with code 0 again standing for a failure that
                        // has no HTTP response.
                        EventLiveData.sendError("weather_get_error", response?.code() ?: 0, "$t")
                    }
                } catch (_: Exception) {

                }
            }

            override fun onComplete() {

            }
        }
        // Query parameters for the second request. city and province go through toString, so a
        // null field is sent as the text "null".
        val map: MutableMap<String, String> = HashMap()
        map["source"] = "xw"
        // weather_type is a single pipe-joined value naming the sections requested in one call.
        map["weather_type"] = "forecast_1h|forecast_24h|index|alarm|limit|tips|observe|rise|air"
        map["city"] = currentInfoBean.city.toString()
        map["province"] = currentInfoBean.province.toString()
        WeatherApiService.service.getWeatherByTencent(map).enqueue(cb)
    }

    /**
     * Maps the 16 compass-point abbreviations to Chinese direction names, for example "NE" gives
     * "东北". Any other text, including lowercase forms and null, is returned unchanged.
     */
    fun getWindDirection(windDirection: String?): String? {
        return when (windDirection) {
            "S" -> "南"
            "N" -> "北"
            "E" -> "东"
            "W" -> "西"
            "NE" -> "东北"
            "NW" -> "西北"
            "SE" -> "东南"
            "SW" -> "西南"
            "ENE" -> "东北偏东"
            "ESE" -> "东南偏东"
            "NNE" -> "东北偏北"
            "NNW" -> "西北偏北"
            "SSE" -> "东南偏南"
            "SSW" -> "西南偏南"
            "WNW" -> "西北偏西"
            "WSW" -> "西南偏西"
            else -> windDirection
        }
    }

    /**
     * Maps a weather icon id to its drawable. Ids without a case, such as 11, 12, 21 to 28 or any
     * negative number, fall back to tt_weather_1, the same image as id 1.
     */
    fun getImageResourceByNumber(number: Int): Int {
        // 根据数字获取对应的图片资源。
        return when (number) {
            0 -> R.drawable.tt_weather_0
            1 -> R.drawable.tt_weather_1
            2 -> R.drawable.tt_weather_2
            3 -> R.drawable.tt_weather_3
            4 -> R.drawable.tt_weather_4
            5 -> R.drawable.tt_weather_5
            6 -> R.drawable.tt_weather_6
            7 -> R.drawable.tt_weather_7
            8 -> R.drawable.tt_weather_8
            9 -> R.drawable.tt_weather_9
            10 -> R.drawable.tt_weather_10
            13 -> R.drawable.tt_weather_13
            14 -> R.drawable.tt_weather_14
            15 -> R.drawable.tt_weather_15
            16 -> R.drawable.tt_weather_16
            17 -> R.drawable.tt_weather_17
            18 -> R.drawable.tt_weather_18
            19 -> R.drawable.tt_weather_19
            20 -> R.drawable.tt_weather_20
            29 -> R.drawable.tt_weather_29
            30 -> R.drawable.tt_weather_30
            31 -> R.drawable.tt_weather_31
            32 -> R.drawable.tt_weather_32
            33 -> R.drawable.tt_weather_33
            34 -> R.drawable.tt_weather_34
            40 -> R.drawable.tt_weather_40
            45 -> R.drawable.tt_weather_45
            else -> R.drawable.tt_weather_1 // 默认图片
        }
    }

    /**
     * Sends the feedback text through the same service, passing null as the callback, so nothing
     * in this object reads the result.
     */
    fun updateFeedback(message: String) {
        WeatherApiService.service.updateFeedback(message).enqueue(null)
    }
}
