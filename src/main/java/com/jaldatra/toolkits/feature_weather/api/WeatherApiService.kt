package com.jaldatra.toolkits.feature_weather.api

import com.pritano.weathern.api.http.ApiCall
import com.pritano.weathern.api.http.RetrofitHelper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Both weather endpoints use absolute URLs, so Retrofit ignores the base URL configured on
 * RetrofitHelper.retrofit.
 */
interface WeatherApiService {
    companion object {
        /**
         * Built once on first access; lazy synchronizes, so concurrent callers share one proxy.
         */
        val service : WeatherApiService by lazy {
            RetrofitHelper.retrofit.create(WeatherApiService::class.java)
        }
    }

    /**
     * 通过头条API获取天气数据
     * @return ApiCall<String>
     */
    @GET("https://www.toutiao.com/stream/widget/local_weather/data/")
    fun getWeatherByTouTiao(): ApiCall<String>

    /**
     * 通过腾讯API获取天气数据
     *
     * @return ApiCall<String>
     */
    @GET("https://wis.qq.com/weather/common")
    fun getWeatherByTencent(@QueryMap map:MutableMap<String,String>): ApiCall<String>

    /**
     * 提交用户反馈，地址相对于RetrofitHelper的baseUrl
     *
     * @return ApiCall<String>
     */
    @FormUrlEncoded
    @POST("feedback")
    fun updateFeedback(@Field("content") content: String): ApiCall<String>
}
