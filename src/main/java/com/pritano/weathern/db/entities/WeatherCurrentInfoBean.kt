/*
 * Room row for one snapshot of current weather: location, air quality, conditions and the
 * life-index text values. Every field is a nullable string stored in a column of the same name.
 * Each insert adds a new row, and the DAO reads back the one with the highest id.
 */
package com.pritano.weathern.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "weather_current_info_table")
class WeatherCurrentInfoBean {
    /**
     * Left at 0, the id lets Room assign the next rowid, so each insert adds a row rather than
     * replacing the last one.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int = 0
    var city: String? = null
    var province: String? = null
    var ip: String? = null
    var aqi: String? = null
    var quality_level: String? = null
    var tips: String? = null
    var current_condition: String? = null
    var current_temperature: String? = null
    var update_time: String? = null
    var wind_direction: String? = null
    var wind_level: String? = null
    var weather_icon_id: String? = null
    var co: String? = null
    var no2: String? = null
    var o3: String? = null
    var pm10: String? = null
    var pm25: String? = null
    var so2: String? = null
    var airconditioner: String? = null
    var allergy: String? = null
    var carwash: String? = null
    var chill: String? = null
    var clothes: String? = null
    var cold: String? = null
    var diffusion: String? = null
    var comfort: String? = null
    var dry: String? = null
    var drying: String? = null
    var fish: String? = null
    var heatstroke: String? = null
    var makeup: String? = null
    var mood: String? = null
    var morning: String? = null
    var sports: String? = null
    var sunglasses: String? = null
    var sunscreen: String? = null
    var tourism: String? = null
    var traffic: String? = null
    var ultraviolet: String? = null
    var umbrella: String? = null
    var tail_number: String? = null
    var pressure: String? = null
    var humidity: String? = null
    /**
     * Prints every column, including nulls; it is used in log lines, so a new field needs adding
     * here by hand.
     */
    override fun toString(): String {
        return "WeatherCurrentInfoBean(id=$id, city=$city, province=$province, ip=$ip, aqi=$aqi, quality_level=$quality_level, tips=$tips, current_condition=$current_condition, current_temperature=$current_temperature, update_time=$update_time, wind_direction=$wind_direction, wind_level=$wind_level, weather_icon_id=$weather_icon_id, co=$co, no2=$no2, o3=$o3, pm10=$pm10, pm25=$pm25, so2=$so2, airconditioner=$airconditioner, allergy=$allergy, carwash=$carwash, chill=$chill, clothes=$clothes, cold=$cold, diffusion=$diffusion, comfort=$comfort, dry=$dry, drying=$drying, fish=$fish, heatstroke=$heatstroke, makeup=$makeup, mood=$mood, morning=$morning, sports=$sports, sunglasses=$sunglasses, sunscreen=$sunscreen, tourism=$tourism, traffic=$traffic, ultraviolet=$ultraviolet, umbrella=$umbrella, tail_number=$tail_number, pressure=$pressure, humidity=$humidity)"
    }


}
