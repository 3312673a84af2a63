package com.pritano.weathern.db.entities

/**
 * Every field has a default, so it can be built with no arguments.
 */
class WeatherRiseInfoBean {
    var id: Int = 0
    var sunrise: String? = null
    var sunset: String? = null
    var time: String? = null
}
