/*
 * Binds hourly forecasts to RecyclerView rows that show an icon, the hour, the temperature and the
 * wind. clear, addItem and both initList overloads only edit the list, so the caller must notify
 * the adapter afterwards. Unlike the daily adapter, no extremes are tracked. Each bind runs inside
 * a try, so a failing field quietly stops the rest of that row.
 */
package com.pritano.weathern.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritano.weathern.R
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.databinding.FeatureWeatherAdapterHourLayoutBinding
import com.pritano.weathern.db.entities.WeatherHourInfoBean
import java.text.NumberFormat

class WeatherHourAdapter : RecyclerView.Adapter<WeatherHourAdapter.ViewHolder>() {

    val list = ArrayList<WeatherHourInfoBean>()

    fun clear() {
        list.clear()
    }

    fun addItem(bean: WeatherHourInfoBean) {
        list.add(bean)
    }

    fun initList(vararg bean: WeatherHourInfoBean) {
        list.clear()
        list.addAll(bean)
    }

    fun initList(bean: List<WeatherHourInfoBean>) {
        list.clear()
        list.addAll(bean)
    }

    inner class ViewHolder(val binding: FeatureWeatherAdapterHourLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FeatureWeatherAdapterHourLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val binding = holder.binding
            val bean = list[position]
            // This default icon stays when weather_icon_id is null or not an integer.
            // getImageResourceByNumber is called only with a parsed number.
            var iconRes = R.drawable.tt_weather_0
            try {
                iconRes = WeatherApiPresenter.getImageResourceByNumber(
                    Integer.parseInt(
                        bean.weather_icon_id.toString()
                    )
                )
            } catch (e: java.lang.Exception) {
            }
            try {
                binding.icon.setImageResource(iconRes)
            } catch (e: Exception) {
            }
            // The suffixes 时 (hour), ° and 风 (wind) are appended to the raw bean values. A null
            // field prints as the text "null".
            binding.hour.text = "${bean.hour}时"
            binding.temperature.text = "${bean.temperature}°"
            binding.windDirect.text = "${bean.wind_direction}风"
            // The format follows the default locale and drops a zero fraction: 3.0 shows as "3",
            // 3.5 as "3.5". A row without a numeric level is left empty, not with a recycled one.
            binding.windLevel.text = ""
            binding.windLevel.text = "${NumberFormat.getInstance().format(bean.wind_level!!.toDouble())}级"

        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
