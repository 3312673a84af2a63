/*
 * Room entity for weather_rise_info_table that stores sunrise, sunset and time strings keyed by
 * column _id.
 */
package com.pritano.weathern.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "weather_rise_info_table")
class WeatherRiseInfoBean {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Int = 0
    var sunrise: String? = null
    var sunset: String? = null
    var time: String? = null
}
