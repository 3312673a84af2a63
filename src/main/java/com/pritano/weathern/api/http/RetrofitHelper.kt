package com.pritano.weathern.api.http

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitHelper {
    /**
     * When this system property holds a URL (for example http://127.0.0.1:8090), every request
     * goes to its scheme, host and port, keeping its own path and query. Unset, requests go out
     * as written.
     */
    private const val API_PROPERTY = "weathern.api"

    /**
     * Built once on first access. Bodies come back as String through the scalars converter, and
     * ApiCall return types go through ErrorHandlingCallAdapterFactory.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://docs.example/")
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(apiHostInterceptor)
                    .build()
            )
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * The property is read on every request, so it may be set or cleared after retrofit is built.
     */
    private val apiHostInterceptor = Interceptor { chain ->
        val request = chain.request()
        val api = System.getProperty(API_PROPERTY)?.let { HttpUrl.parse(it) }
        if (api == null) {
            chain.proceed(request)
        } else {
            val url = request.url().newBuilder()
                .scheme(api.scheme())
                .host(api.host())
                .port(api.port())
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
