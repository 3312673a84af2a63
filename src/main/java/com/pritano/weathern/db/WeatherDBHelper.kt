/*
 * Owns the single lazily built Room database and its DAO, and seeds the city table once from a
 * bundled JSON asset. init runs the seeding on an IO coroutine and then calls the callback. A flag
 * in SharedPreferences makes the seeding happen on one run only. The database opens on first
 * access to db or myDao, so the application context must be set by then.
 */
package com.pritano.weathern.db

import android.content.Context
import androidx.room.Room
import com.pritano.weathern.AppApplication
import com.pritano.weathern.AppLog
import com.pritano.weathern.api.http.toMap
import com.pritano.weathern.db.entities.WeatherCityBean
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WeatherDBHelper {
    /**
     * The same name serves as both the database file and the SharedPreferences file.
     */
    val NAME = "weather_inn" + "__"
    /**
     * Throws if AppApplication.context is still null on first access; main-thread queries are
     * allowed, so DAO calls need no dispatcher.
     */
    internal val db: WeatherAppDatabase by lazy {
        Room.databaseBuilder(AppApplication.context!!, WeatherAppDatabase::class.java, NAME)
            .allowMainThreadQueries()
            .build()
    }

    val myDao: WeatherDBDao by lazy {
        db.myDao()
    }

    /**
     * The callback runs on the IO thread, not the caller's thread, and it runs whether or not
     * seeding succeeded.
     */
    fun init(initCallback: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppApplication.context?.let { context ->
                    val sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                    // The flag is written only after a full pass, so an exception mid-import
                    // leaves it false and the next launch retries. REPLACE makes re-inserting the
                    // same cities harmless.
                    val city_bean_insert_success = sp.getBoolean("city_bean_insert_success", false)
                    if (!city_bean_insert_success) {
                        //初始化城市数据,只有第一次会执行
                        val localtName = "local_weather_city.json"
                        // getJson never returns null, so this block always runs; on a read failure
                        // it parses an empty or partial string.
                        getJson(localtName, context)?.let {
                            val toMap = it.toMap()
                            val data = toMap?.get("data")
                            if (data is Map<*, *>)
                                // Expects data to map each province to an object whose keys are
                                // city names; values that are not maps are skipped.
                                data.forEach { (province, citys) ->
                                    if (citys is Map<*, *>) {
                                        citys.keys.forEach { city ->
                                            WeatherCityBean(city.toString(), province.toString()).also {
                                                AppLog.i(it.toString(), "weather")
                                                myDao.insert(it)
                                            }
                                        }
                                    }
                                }
                        }
                        sp.edit().putBoolean("city_bean_insert_success", true).apply()
                    }
                }
            } catch (e: Exception) {
            }
            // This sits outside the try, so a swallowed exception or a null context still reaches
            // the callback.
            initCallback.invoke()
        }
    }

    /**
     * Any exception is swallowed, and whatever was read before it is returned, possibly an empty
     * string.
     */
    private fun getJson(fileName: String, context: Context): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            //使用IO流读取json文件内容
            val bf = BufferedReader(InputStreamReader(
                assetManager.open(fileName)))
            var line: String?
            bf.use {
                // Lines are appended without separators, which is harmless for JSON whose line
                // breaks fall between tokens.
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: Exception) {
        }
        return stringBuilder.toString()
    }
}
