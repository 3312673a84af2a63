package com.pritano.weathern.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per hourly_forecast item; the id is the item's position there, so a refresh replaces
 * the rows at the same positions.
 */
@Entity(tableName = "weather_hour_info_table")
class WeatherHourInfoBean {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id:Int = 0
    var hour: String? = null
    var temperature: String? = null
    var condition: String? = null
    var weather_icon_id: String? = null
    var wind_direction: String? = null
    var wind_level: String? = null
}
