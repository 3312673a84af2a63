package com.pritano.weathern.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each insert adds a new row because id 0 means unset. Rows for the same date are never merged.
 */
@Entity(tableName = "weather_day_info_table")
class WeatherDayInfoBean {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id:Int = 0
    var date: String? = null
    var low_temperature: String? = null
    var high_temperature: String? = null
    var condition: String? = null
    var weather_icon_id: String? = null
    var wind_direction: String? = null
    var wind_level: String? = null
}
