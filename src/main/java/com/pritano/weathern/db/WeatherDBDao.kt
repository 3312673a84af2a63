/*
 * Declares the reads and writes for the weather tables; Room generates the SQL-backed
 * implementation. Every insert overload uses REPLACE, so a row whose primary key already exists is
 * overwritten and never raises a conflict error. The readers return a single row or a capped list.
 */
package com.pritano.weathern.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pritano.weathern.db.entities.WeatherCityBean
import com.pritano.weathern.db.entities.WeatherCurrentInfoBean
import com.pritano.weathern.db.entities.WeatherDayInfoBean
import com.pritano.weathern.db.entities.WeatherHourInfoBean
import com.pritano.weathern.db.entities.WeatherRiseInfoBean

@Dao
interface WeatherDBDao {

    /**
     * Returns null when no row has this city name; a name stored under several provinces yields
     * just one of them.
     */
    @Query("select * from weather_city_table where cityName=:city limit 1")
    fun getCityBean(city: String): WeatherCityBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: WeatherCityBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: WeatherDayInfoBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: WeatherHourInfoBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: WeatherRiseInfoBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(weatherCurrentInfoBean: WeatherCurrentInfoBean)

    @Query("select * from weather_current_info_table order by _id desc limit 1")
    fun getWeatherCurrentInfoBean(): WeatherCurrentInfoBean?

    @Query("select * from weather_hour_info_table order by _id limit 24")
    fun getWeatherHourInfoList(): List<WeatherHourInfoBean>

    /**
     * Ascending _id matches forecast-list position, so this returns the first seven days in order,
     * or an empty list.
     */
    @Query("select * from weather_day_info_table order by _id limit 7")
    fun getWeatherDayInfoList(): List<WeatherDayInfoBean>

    /**
     * Gives the row with the largest _id, or null when the table is empty.
     */
    @Query("select * from weather_rise_info_table order by _id desc limit 1")
    fun getWeatherTodayRiseInfoBean():WeatherRiseInfoBean?
}
