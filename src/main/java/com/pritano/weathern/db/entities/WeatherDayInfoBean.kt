package com.pritano.weathern.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per forecast_list item; the id is the item's position there, so a refresh replaces
 * the rows at the same positions.
 */
@Entity(tableName = "weather_day_info_table")
class WeatherDayInfoBean {
    @PrimaryKey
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
