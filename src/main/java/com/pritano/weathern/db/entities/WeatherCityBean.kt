/*
 * Room row pairing a city with its province; the pair is the composite key, so the same city may
 * appear under different provinces.
 */
package com.pritano.weathern.db.entities

import androidx.room.Entity

@Entity(tableName = "weather_city_table", primaryKeys = ["cityName", "provinceName"])
data class WeatherCityBean(
    val cityName: String,
    val provinceName: String
) {
    override fun toString(): String {
        return "WeatherCityBean(cityName='$cityName', provinceName='$provinceName')"
    }
}
