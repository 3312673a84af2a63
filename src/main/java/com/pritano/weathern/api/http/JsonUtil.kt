/*
 * Shared Moshi instance whose Kotlin reflection adapter is consulted only after the built-in
 * adapters.
 */
package com.pritano.weathern.api.http

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object JsonUtil {
    val moshi=Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
}
