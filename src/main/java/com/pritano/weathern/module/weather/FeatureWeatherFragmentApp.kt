/*
 * Shows a weather screen by reading cached weather data from the local database and binding it
 * into the fragment's views. setData runs the DAO queries on an IO coroutine for current
 * conditions, sunrise and sunset, the hourly list and the daily list, then switches to the main
 * thread to fill the text views, the AQI panel, the life-index grid and the two forecast lists. A
 * refresh tap or a retry tap starts the rotation animation and asks WeatherApiPresenter for new
 * data. The outcome comes back through messageEvent as "weather_get" or "weather_get_error", and
 * both cases re-read the database through setData. Tapping a life-index tile that has detail text
 * opens a full-screen popup and dims the host window until the popup is dismissed.
 */
package com.pritano.weathern.module.weather

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pritano.weathern.AppLog
import com.pritano.weathern.R
import com.pritano.weathern.adapter.WeatherDayAdapter
import com.pritano.weathern.adapter.WeatherHourAdapter
import com.pritano.weathern.adapter.WeatherLifeIndexAdapter
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.api.http.EventMessage
import com.pritano.weathern.databinding.FeatureWeatherFragmentBinding
import com.pritano.weathern.databinding.WeatherLifeIndexDetailPopBinding
import com.pritano.weathern.db.WeatherDBHelper
import com.pritano.weathern.db.entities.WeatherCurrentInfoBean
import com.pritano.weathern.db.entities.WeatherLifeIndexBean
import com.pritano.weathern.module.base.AppBaseFragmentApp
import com.pritano.weathern.module.main.SettingActivity

import java.text.NumberFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 项目说明：抓天气的项目
 */
class FeatureWeatherFragmentApp :
    AppBaseFragmentApp<FeatureWeatherFragmentBinding>("weather") {

    /**
     * One Animation instance, loaded on first use and shared by the refresh icon and the loading
     * view; stopRotateAnim clears it from both views at once.
     */
    val rotateAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            mActivityApp,
            R.anim.weather_refresh_rotate
        )
    }

    /**
     * Holds the tips text from the last cached current-conditions row. Because it is built with a
     * string template, a null tips value is stored as the text "null".
     */
    var tipsTempStr: String = ""

    /**
     * These adapters are created in initLogic and stay null before that; setData and
     * dataSetForLifeIndex reach them through safe calls, so while an adapter is null its list is
     * simply not filled.
     */
    var lifeIndexAdapter: WeatherLifeIndexAdapter? = null
    var hourAdapter: WeatherHourAdapter? = null
    var dayAdapter: WeatherDayAdapter? = null

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FeatureWeatherFragmentBinding {
        // Passes false for attachToParent because the fragment framework adds the returned root
        // view to the container itself.
        return FeatureWeatherFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception thrown while wiring the views is caught and dropped here, so the fragment
        // still shows, possibly without listeners or adapters.
        try {
            initLogic()
        } catch (e: Exception) {

        }
    }

    override fun initLogic() {
        // setData is called before the adapters below are created. It still finds them, because
        // initLogic runs on the main thread and setData's withContext(Main) block cannot run until
        // initLogic has returned.
        setData()
        //刷新
        binding?.currentRefreshImg?.setOnClickListener {
            // Spins the tapped refresh icon; stopRotateAnim clears it once setData finds cached
            // current data.
            it.startAnimation(rotateAnim)
            loadAndRefreshWeather()
        }
        //重新加载
        binding?.weatherLoadFailBtn?.setOnClickListener {
            // Hides the failure panel before retrying. setData(true) shows it again if the request
            // fails and the cache is still empty.
            binding?.weatherLoadFailLayout?.visibility = View.GONE
            loadAndRefreshWeather()
        }
        //生活指数
        lifeIndexAdapter = WeatherLifeIndexAdapter {
            // Only entries with non-empty detail open the popup. Entries built by
            // dataSetForLifeIndex always carry detail, because an empty detail falls back to the
            // level text.
            if (it.detail.isNotEmpty()) {
                showLifeIndexDetailPopup(it)
            }
        }
        // Four life-index tiles per row, filled in the fixed order that dataSetForLifeIndex adds
        // them.
        binding?.weatherLifeIndexRv?.layoutManager = GridLayoutManager(requireContext(), 4)
        binding?.weatherLifeIndexRv?.adapter = lifeIndexAdapter

        //24小时天气信息
        hourAdapter = WeatherHourAdapter()
        // The hourly forecast scrolls horizontally and is filled by setData only when the hourly
        // list is not empty.
        binding?.weatherHourInfoRv?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.weatherHourInfoRv?.adapter = hourAdapter

        //7天天气信息
        dayAdapter = WeatherDayAdapter()
        // The daily forecast also scrolls horizontally and follows the same empty-list rule as the
        // hourly list.
        binding?.weatherDayInfoRv?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding?.weatherDayInfoRv?.adapter = dayAdapter
        //设置
        binding?.setting?.setOnClickListener {
            // Opens the settings screen from this fragment's host activity.
            SettingActivity.start(requireActivity())
        }
    }

    /**
     * fromHttp only matters when no current-conditions row is cached: true shows the load-failure
     * panel and false leaves the screen as it is. The hourly list, daily list and sunrise data are
     * bound only when a current-conditions row exists. If the binding is null by the time the
     * main-thread block runs, all of the UI work is skipped.
     */
    fun setData(fromHttp:Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            // All four reads run on Dispatchers.IO, so database access stays off the main thread.
            // Only the view updates inside withContext(Main) touch the UI.
            val weatherCurrentInfoBean = WeatherDBHelper.myDao.getWeatherCurrentInfoBean()
            val weatherTodayRiseInfoBean = WeatherDBHelper.myDao.getWeatherTodayRiseInfoBean()
            val weatherHourInfoList = WeatherDBHelper.myDao.getWeatherHourInfoList()
            val weatherDayInfoList = WeatherDBHelper.myDao.getWeatherDayInfoList()
            withContext(Dispatchers.Main) {
                binding?.apply {
                    // Without a current-conditions row nothing is bound, even if hourly, daily or
                    // sunrise data is cached.
                    if (weatherCurrentInfoBean != null) {
                        tipsTempStr = "${weatherCurrentInfoBean.tips}"
                        AppLog.i(weatherCurrentInfoBean.toString())
                        //隐藏加载动画
                        stopRotateAnim()
                        // The loading overlay is hidden only on this path, when cached data
                        // exists; with an empty cache it stays visible.
                        weatherLoadLayout.visibility = View.GONE
                        //地址
                        provinceCityName.text =
                            weatherCurrentInfoBean.province + " " + weatherCurrentInfoBean.city

                        //当前温度
                        try {
                            val double =
                                weatherCurrentInfoBean.current_temperature?.toDouble()
                            currentTemperature.text =
                                NumberFormat.getInstance().format(double!!).toString() + "°"
                        } catch (e: Exception) {
                        }

                        //天气情况
                        currentCondition.text = weatherCurrentInfoBean.current_condition

                        //风级
                        try {
                            // With wind_level "3.0" the number becomes "3", and the text is the
                            // direction followed by "3级". A null level makes format throw, which
                            // is caught, and the wind text is not updated.
                            val double = weatherCurrentInfoBean.wind_level?.toDouble()
                            val number = NumberFormat.getInstance().format(double)
                            currentWindLevel.text =
                                weatherCurrentInfoBean.wind_direction + "" + number + "级"
                        } catch (e: Exception) {
                        }

                        //湿度
                        currentHumidity.text = "湿度" + weatherCurrentInfoBean.humidity + "%"

                        //更新时间
                        updateTime.text = weatherCurrentInfoBean.update_time

                        //天气背景
                        if (weatherCurrentInfoBean.current_condition?.contains("晴") == true) {
                            // The sun image is checked first, so a condition containing both
                            // characters, such as "晴转雨", shows the sun image.
                            weatherTopBg2.visibility = View.VISIBLE
                            weatherTopBg2.setImageResource(R.drawable.weather_sun)
                        } else if (weatherCurrentInfoBean.current_condition?.contains("雨") == true) {
                            weatherTopBg2.visibility = View.VISIBLE
                            weatherTopBg2.setImageResource(R.drawable.weather_rain)
                        } else {
                            // Any other condition hides the overlay image, so an image set on an
                            // earlier refresh does not stay behind.
                            weatherTopBg2.visibility = View.GONE
                        }
                        //空气质量
                        dataSetForAqi(this, weatherCurrentInfoBean)
                        //生活指数
                        dataSetForLifeIndex(this, weatherCurrentInfoBean)
                        //24小时预报
                        if (weatherHourInfoList.isNotEmpty()) {
                            // The list is replaced through initList, and notifyDataSetChanged
                            // redraws it in full; an empty list hides the row instead.
                            weatherHourInfoRv.visibility = View.VISIBLE
                            hourAdapter?.initList(weatherHourInfoList)
                            hourAdapter?.notifyDataSetChanged()
                        } else
                            weatherHourInfoRv.visibility = View.GONE

                        //日出日落
                        if (weatherTodayRiseInfoBean != null) {
                            // If there is no sunrise row, both labels keep whatever text they
                            // already had.
                            sunriseTime.text = weatherTodayRiseInfoBean.sunrise
                            sunsetTime.text = weatherTodayRiseInfoBean.sunset
                        }

                        //7天预报
                        if (weatherDayInfoList.isNotEmpty()) {
                            weatherDayInfoRv.visibility = View.VISIBLE
                            dayAdapter?.initList(weatherDayInfoList)
                            dayAdapter?.notifyDataSetChanged()
                        } else
                            weatherDayInfoRv.visibility = View.GONE
                    } else {
                        //是否联网
                        if (fromHttp)
                            // The failure panel is only ever shown from the error event, which
                            // calls setData(true), and only when the cache is empty.
                            weatherLoadFailLayout.visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    /**
     * 生活指数赋值
     */
    private fun dataSetForLifeIndex(
        binding: FeatureWeatherFragmentBinding,
        weatherCurrentInfoBean: WeatherCurrentInfoBean
    ) {
        // Clearing first keeps repeated setData calls from adding the tiles twice; all of the
        // tiles below are then added and redrawn once at the end.
        lifeIndexAdapter?.clear()
        //尾号限行
        weatherCurrentInfoBean.tail_number?.let { tail_number ->
            var level = if (checkIsNotNullOrEmpty(tail_number)) tail_number else "不限行"
            // Any non-null tail_number produces a tile. An empty value or the literal "null" shows
            // "不限行" as the level, and the detail always embeds the raw value, so this tile always
            // has detail text.
            lifeIndexAdapter?.addItem(
                WeatherLifeIndexBean(
                    "尾号限行",
                    level,
                    "今日限行尾号为$tail_number,临时号牌按号牌尾号数字限行，机动车车牌尾号为英文字母的按0号管理。",
                    R.drawable.weather_index_car
                )
            )
        }
        //穿衣指数
        weatherCurrentInfoBean.clothes?.let { clothes ->
            if (clothes.contains("|")) {
                // Values must look like "level|detail". For "较舒适|建议穿薄外套" the level is "较舒适" and
                // the detail is "建议穿薄外套". For "|" both parts are empty, so the level falls back to
                // "舒适" and the detail copies the level. For "a|b|c" the detail is "b" and "c" is
                // dropped. A value with no "|" adds no tile at all.
                val split = clothes.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "舒适"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "穿衣",
                        level,
                        detail,
                        R.drawable.weather_index_yifu
                    )
                )
            }
        }
        //雨伞
        weatherCurrentInfoBean.umbrella?.let {
            // Umbrella uses the same "level|detail" parsing, with "不带伞" as the fallback level.
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "不带伞"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "雨伞",
                        level,
                        detail,
                        R.drawable.weather_index_san
                    )
                )
            }
        }
        //感冒指数
        weatherCurrentInfoBean.cold?.let {
            // Cold index, same parsing; the fallback level is "良好".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "良好"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level

                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "感冒",
                        level,
                        detail,
                        R.drawable.weather_index_yao
                    )
                )
            }
        }
        //洗车
        weatherCurrentInfoBean.carwash?.let {
            // Car wash, same parsing; the fallback level is "适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "洗车",
                        level,
                        detail,
                        R.drawable.weather_index_xiche
                    )
                )
            }
        }
        //运动指数
        weatherCurrentInfoBean.sports?.let {
            // Sports index, same parsing; the fallback level is "较适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "较适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "运动",
                        level,
                        detail,
                        R.drawable.weather_index_yundong
                    )
                )
            }
        }
        //防晒指数
        weatherCurrentInfoBean.sunscreen?.let {
            // Sunscreen index, same parsing; the fallback level is "较弱".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "较弱"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "防晒",
                        level,
                        detail,
                        R.drawable.weather_index_fangshai
                    )
                )
            }
        }
        //钓鱼指数
        weatherCurrentInfoBean.fish?.let {
            // Fishing index, same parsing; the fallback level is "较适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "较适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "钓鱼",
                        level,
                        detail,
                        R.drawable.weather_index_diaoyu
                    )
                )
            }
        }
        //旅游指数
        weatherCurrentInfoBean.tourism?.let {
            // Tourism index, same parsing; the fallback level is "适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "旅游",
                        level,
                        detail,
                        R.drawable.weather_index_luyou
                    )
                )
            }
        }
        //交通指数
        weatherCurrentInfoBean.traffic?.let {
            // Traffic index, same parsing; the fallback level is "良好".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "良好"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "交通",
                        level,
                        detail, R.drawable.weather_index_jiaotong
                    )
                )
            }
        }
        //空气污染扩散条件
        weatherCurrentInfoBean.diffusion?.let {
            // Pollution diffusion, same parsing; the fallback level is "中", and the tile is
            // labelled "空气污染".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "中"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "空气污染", level, detail,
                        R.drawable.weather_index_wumai
                    )
                )
            }
        }

        //舒适度指数
        weatherCurrentInfoBean.comfort?.let {
            // Comfort index, same parsing; the fallback level is "舒适".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "舒适"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "舒适度", level, detail,
                        R.drawable.weather_index_shushi
                    )
                )
            }
        }

        //晾晒指数
        weatherCurrentInfoBean.drying?.let {
            // Drying index, same parsing; the fallback level is "适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "晾晒",
                        level,
                        detail,
                        R.drawable.weather_index_liangyi
                    )
                )
            }
        }

        //化妆护肤指数
        weatherCurrentInfoBean.makeup?.let {
            // Makeup index, same parsing; the fallback level is "保湿".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "保湿"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "化妆",
                        level,
                        detail,
                        R.drawable.weather_index_huazhuang
                    )
                )
            }
        }

        //晨练指数
        weatherCurrentInfoBean.morning?.let {
            // Morning exercise index, same parsing; the fallback level is "适宜".
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "适宜"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "晨练",
                        level,
                        detail,
                        R.drawable.weather_index_chenlian
                    )
                )
            }
        }

        //过敏指数
        weatherCurrentInfoBean.allergy?.let {
            // Allergy index, same parsing; the fallback level is "不易发". It is the last tile added,
            // so it appears last in the grid.
            if (it.contains("|")) {
                val split = it.split("|")
                val level = if (checkIsNotNullOrEmpty(split[0])) split[0] else "不易发"
                var detail = ""
                try {
                    detail = split[1]
                } catch (e: Exception) {
                }
                if (detail.isEmpty()) detail = level
                lifeIndexAdapter?.addItem(
                    WeatherLifeIndexBean(
                        "过敏",
                        level,
                        detail,
                        R.drawable.weather_index_guomin
                    )
                )
            }
        }

        // A single full redraw after every addItem call, instead of one notification per tile.
        lifeIndexAdapter?.notifyDataSetChanged()
    }

    /**
     * 空气质量赋值
     */
    private fun dataSetForAqi(
        binding: FeatureWeatherFragmentBinding,
        weatherCurrentInfoBean: WeatherCurrentInfoBean
    ) {
        // The whole panel update is inside one try. If the aqi text does not parse, or
        // requireContext throws because the fragment is detached, nothing in the panel changes.
        try {
            // A null aqi leaves the panel untouched. The quality level, the AQI number and the six
            // pollutant texts are written after the colour branch, so they are updated only when
            // aqi parses as a number.
            weatherCurrentInfoBean.aqi?.let { aqi ->
                val double = aqi.toDouble()
                // The bands are checked from the top down with strict greater-than, so each
                // boundary value belongs to the lower band. For example, 300 is level 5, 150 is
                // level 3, 50 is level 1, and 150.5 is level 4.
                if (double > 300) {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_6)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_6
                        )
                    )
                    // The background, the quality label, the number and the tip text each take the
                    // colour of their band. All six branches repeat the same three setTextColor
                    // calls with their own colour resource.
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_6
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_6
                        )
                    )
                    // This tip applies when AQI is above 300.
                    binding.aqiTipsTv.text = "儿童、老年人和病人应停留在室内,避免体力消耗,一般人群避免户外活动"
                } else if (double > 200) {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_5)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_5
                        )
                    )
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_5
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_5
                        )
                    )
                    // This tip applies when 200 < AQI ≤ 300.
                    binding.aqiTipsTv.text = "儿童、老年人及心脏病、肺病患者应停留在室内,停止户外运动,一般人群减少户外运动"
                } else if (double > 150) {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_4)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_4
                        )
                    )
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_4
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_4
                        )
                    )
                    // This tip applies when 150 < AQI ≤ 200.
                    binding.aqiTipsTv.text = "儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼,一般人群适量减少户外运动"

                } else if (double > 100) {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_3)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_3
                        )
                    )
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_3
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_3
                        )
                    )
                    // This tip applies when 100 < AQI ≤ 150.
                    binding.aqiTipsTv.text = "儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼"

                } else if (double > 50) {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_2)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_2
                        )
                    )
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_2
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_2
                        )
                    )
                    // This tip applies when 50 < AQI ≤ 100.
                    binding.aqiTipsTv.text = "极少数异常敏感人群应减少户外活动"

                } else {
                    //background
                    binding.aqiLevelBg.setBackgroundResource(R.drawable.weather_aqi_bg_1)
                    //color
                    binding.aqiQualityLevelTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_1
                        )
                    )
                    binding.aqiLevelNumberTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_1
                        )
                    )
                    binding.aqiTipsTv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.aqi_color_level_1
                        )
                    )
                    // This tip applies when AQI ≤ 50, which covers zero and negative values as
                    // well.
                    binding.aqiTipsTv.text = "空气质量令人满意，基本无空气污染"

                }
                //空气质量
                binding.aqiQualityLevelTv.text = weatherCurrentInfoBean.quality_level
                //AQI
                binding.aqiLevelNumberTv.text = NumberFormat.getInstance().format(double).toString()
                //pm2.5
                binding.pm25Tv.text = weatherCurrentInfoBean.pm25
                //pm10
                binding.pm10Tv.text = weatherCurrentInfoBean.pm10
                //一氧化碳
                binding.coTv.text = weatherCurrentInfoBean.co
                //二氧化硫
                binding.so2Tv.text = weatherCurrentInfoBean.so2
                //二氧化氮
                binding.no2Tv.text = weatherCurrentInfoBean.no2
                //臭氧
                binding.o3Tv.text = weatherCurrentInfoBean.o3
            }
        } catch (e: Exception) {

        }
    }

    /** 刷新天气 */
    private fun loadAndRefreshWeather() {
        // Starts the shared rotation on the loading view. The request result arrives later through
        // messageEvent, and setData stops the animation only when cached data is found.
        binding?.weatherLoading?.startAnimation(rotateAnim)

        //重新请求天气
        WeatherApiPresenter.getWeatherByTouTiao()
    }

    /**
     * Clears the loading view's animation before the base class detaches.
     */
    override fun onDetach() {
        binding?.weatherLoading?.clearAnimation()
        super.onDetach()
    }

    /**
     * The base handler runs first, then this fragment reacts to two event types and ignores all
     * others. Success re-reads the cache with fromHttp false. Failure shows a toast and re-reads
     * with fromHttp true, so an older cached forecast is still shown, and only an empty cache
     * brings up the failure panel.
     */
    override fun messageEvent(event: EventMessage) {
        super.messageEvent(event)
        when (event.type) {
            "weather_get" -> {
                //获取天气成功
                setData()
            }

            "weather_get_error" -> {
                try {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached; the catch skips the toast in that case, and setData(true) still
                    // runs.
                    Toast.makeText(requireContext(), "网络异常", Toast.LENGTH_SHORT).show()
                } catch (
                    e: Exception,
                ) {

                }
                setData(true)
            }
        }
    }


    /**
     * Called only from setData when a current-conditions row exists, and it clears both views that
     * may be running rotateAnim.
     */
    private fun stopRotateAnim() {
        binding?.weatherLoading?.clearAnimation()
        binding?.currentRefreshImg?.clearAnimation()
    }

    /**
     * Treats the literal text "null" like an empty string, so "null" returns false and "3" returns
     * true.
     */
    private fun checkIsNotNullOrEmpty(it: String) =
        it != "null" && it.isNotEmpty()

    /**
     * 生活指数详情
     */
    private fun showLifeIndexDetailPopup(weatherLifeIndexBean: WeatherLifeIndexBean) {
        // The nullable fragment binding is shadowed by a non-null local; if the view is already
        // gone, no popup is shown.
        val binding = binding ?: return
        // The fragment root is passed only so the popup layout gets layout params; false keeps the
        // popup from being added to the fragment's view tree.
        val popBinding = WeatherLifeIndexDetailPopBinding.inflate(
            layoutInflater,
            binding.root,
            false
        )
        // The popup covers the whole window and is not focusable, so its root acts as a
        // full-screen backdrop around the card.
        val window = PopupWindow(
            popBinding.root,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            false
        )
        // Setting a background drawable on the popup window, here a transparent one, lets only the
        // popup layout's own background show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置弹出窗口的背景
        //内容
        popBinding.name.text = weatherLifeIndexBean.name
        // The detail text comes from the bean, so it matches the tile that was tapped.
        popBinding.detail.text = weatherLifeIndexBean.detail
        //关闭
        popBinding.cardView.setOnClickListener {
            //拦截卡片上的点击，避免关闭弹窗
        }
        // Both the button and a tap on the backdrop dismiss the popup, and each path goes through
        // the dismiss listener below.
        popBinding.iKnow.setOnClickListener {
            window.dismiss()
        }
        popBinding.root.setOnClickListener {
            window.dismiss()
        }
        // Dims the host window to half alpha while the popup is open; the dismiss listener
        // restores full alpha however the popup is closed.
        mActivityApp?.setWindowAlpha(0.5f)
        window.setOnDismissListener {
            mActivityApp?.setWindowAlpha(1.0f)
        }
        // Shows the popup centered in the window that holds the fragment root, with no x or y
        // offset.
        window.showAtLocation(binding.root, Gravity.CENTER, 0, 0)

    }
}
