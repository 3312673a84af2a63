/*
 * Room database that holds the city list, current conditions, and hourly, daily and sunrise rows
 * in five tables, all reached through one DAO.
 */
package com.pritano.weathern.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pritano.weathern.db.entities.WeatherCityBean
import com.pritano.weathern.db.entities.WeatherCurrentInfoBean
import com.pritano.weathern.db.entities.WeatherDayInfoBean
import com.pritano.weathern.db.entities.WeatherHourInfoBean
import com.pritano.weathern.db.entities.WeatherRiseInfoBean

@Database(entities = [WeatherCityBean::class,
    WeatherCurrentInfoBean::class, WeatherHourInfoBean::class, WeatherDayInfoBean::class,
    WeatherRiseInfoBean::class], version = 1, exportSchema = false)
abstract class WeatherAppDatabase : RoomDatabase() {
    /**
     * Room generates the implementation; WeatherDBHelper calls this once and reuses the DAO it
     * returns.
     */
    abstract fun myDao(): WeatherDBDao
}
