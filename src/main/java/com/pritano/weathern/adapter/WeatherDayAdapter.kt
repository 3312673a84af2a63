/*
 * Binds a list of daily forecasts to RecyclerView rows, each showing an icon, a temperature range,
 * wind, a condition, a day label and a temperature graph. addItem and both initList overloads
 * rescan the whole list for the highest high and the lowest low. Each row hands these two values
 * to its graph view, along with its own temperatures and its neighbours' temperatures. None of the
 * list methods notifies the adapter, so callers do that after changing the list.
 */
package com.pritano.weathern.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritano.weathern.R
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.databinding.FeatureWeatherAdapterDayLayoutBinding
import com.pritano.weathern.db.entities.WeatherDayInfoBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WeatherDayAdapter : RecyclerView.Adapter<WeatherDayAdapter.ViewHolder>() {

    val list = ArrayList<WeatherDayInfoBean>()

    fun clear() {
        list.clear()
    }

    fun addItem(bean: WeatherDayInfoBean) {
        list.add(bean)
        resetMaxTemperatureValue()
    }

    fun initList(vararg bean: WeatherDayInfoBean) {
        list.clear()
        list.addAll(bean)
        resetMaxTemperatureValue()
    }

    fun initList(bean: List<WeatherDayInfoBean>) {
        list.clear()
        list.addAll(bean)
        resetMaxTemperatureValue()
    }

    /**
     * The extremes are kept as strings and passed as they are to the graph view. They start from
     * the sentinels -100 and 100, which any parsable reading inside that range replaces.
     */
    var maxTemperature = "-100"
    var minTemperature = "100"
    /**
     * Recomputes both extremes from scratch by comparing parsed floats. A null or non-numeric
     * value makes parseFloat throw, and that bean is skipped for that bound. Example: highs "30",
     * "28.5" and "n/a" give "30". If no high parses, the maximum stays "-100".
     */
    fun resetMaxTemperatureValue() {
        maxTemperature = "-100"
        minTemperature = "100"
        list.forEach { info ->
            try {
                if (java.lang.Float.parseFloat(info.high_temperature ?: "")
                    > java.lang.Float.parseFloat(maxTemperature)
                ) {
                    maxTemperature = info.high_temperature ?: ""
                }
            } catch (e: Exception) {
            }

            try {
                if (java.lang.Float.parseFloat(info.low_temperature ?: "")
                    < java.lang.Float.parseFloat(minTemperature)
                ) {
                    minTemperature = info.low_temperature ?: ""
                }
            } catch (e: Exception) {
            }
        }
    }

    inner class ViewHolder(val binding: FeatureWeatherAdapterDayLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeatureWeatherAdapterDayLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception here is swallowed and leaves the row partly bound. A null date, high or
        // low temperature therefore aborts the bind through !! instead of crashing.
        try {
            val binding = holder.binding
            val bean = list[position]
            // This icon is used when weather_icon_id is null or not an integer, because its string
            // form then fails parseInt.
            var iconRes = R.drawable.tt_weather_0
            try {
                iconRes = WeatherApiPresenter.getImageResourceByNumber(
                    Integer.parseInt(
                        bean.weather_icon_id.toString()
                    )
                )
            } catch (e: Exception) {
            }
            try {
                binding.icon.setImageResource(iconRes)
            } catch (e: Exception) {
            }
            binding.temperatureTv.text =
                "${bean.high_temperature}° ~ ${bean.low_temperature}°"
            binding.windDirectTv.text = bean.wind_direction
            binding.windLevelTv.text = "${bean.wind_level}级"
            binding.conditionTv.text = bean.condition
            var time = bean.date!!
            // The day label comes from the bean's id, not its position. 0 is yesterday and is
            // drawn faded, 1 is today, 2 is tomorrow, and any other id gets a weekday name. Alpha
            // is set back to 1 because a recycled holder may still carry 0.6.
            if (bean.id == 0) {
                binding.dayTv.text = "昨天"
                binding.root.alpha = 0.6f
            } else {
                binding.root.alpha = 1.0f
                if (bean.id == 1) {
                    binding.dayTv.text = "今天"
                } else if (bean.id == 2) {
                    binding.dayTv.text = "明天"
                } else {
                    // The date must be yyyy-MM-dd. Any other shape throws, and the bind ends here.
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val date = format.parse(time)
                    val calendar = Calendar.getInstance()
                    calendar.time = date!!
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 of weekArray is
                    // never read here.
                    binding.dayTv.text = weekArray[calendar[Calendar.DAY_OF_WEEK]]
                }
            }
            // Drops everything up to the first hyphen, so a yyyy-MM-dd value shows as MM-dd.
            time = time.substring(time.indexOf("-") + 1)
            binding.dateTv.text = time

            // Neighbour temperatures are null at the first and last positions, and a single-item
            // list gets null on both sides.
            val lastHighTemperature =
                if (position == 0) null else list[position - 1].high_temperature
            val highTemperature = list[position].high_temperature
            val nextHighTemperature =
                if (position >= list.size - 1) null else list[position + 1].high_temperature


            val lastLowTemperature =
                if (position == 0) null else list[position - 1].low_temperature
            val lowTemperature = list[position].low_temperature
            val nextLowTemperature =
                if (position < list.size - 1) list[position + 1].low_temperature else null

            binding.myWeatherDayTemperatureItemView.setData(
                lastHighTemperature,
                highTemperature!!,
                nextHighTemperature,
                lastLowTemperature,
                lowTemperature!!,
                nextLowTemperature,
                maxTemperature,
                minTemperature
            )
        } catch (e: Exception) {
        }
    }

    val weekArray = arrayOf(
        "好天气", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    )

    override fun getItemCount(): Int {
        return list.size
    }
}
