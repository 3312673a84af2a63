/*
 * Wraps one private SharedPreferences file, named by the constructor, with typed setters and
 * getters that look the file up again on every call. Reads fall back to the caller's default
 * whenever no context is available.
 */
package com.pritano.weathern.module.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.pritano.weathern.AppApplication

/**
 * Instances built with the same name share one file; subclasses pass their own name to keep their
 * keys apart.
 */
open class AppBaseSp(val name: String = "AppBaseSp") {
    /**
     * 获取SharedPreferences
     */
    private fun sp(): SharedPreferences? {
        // Returns null until AppApplication.context is set, so every method below then does
        // nothing or returns its default.
        return AppApplication.context?.getSharedPreferences(name , Context.MODE_PRIVATE)
    }

    @SuppressLint("ApplySharedPref")
    fun setValue(key: String, any: Any) {
        sp()?.let {
            val editor = it.edit()
            // Types other than the five listed fall to toString, so a Double 1.5 is stored as the
            // String "1.5" and can be read back only through getStringValue.
            when (any) {
                is String -> {
                    editor.putString(key, any)
                }
                is Boolean -> {
                    editor.putBoolean(key, any)
                }
                is Int -> {
                    editor.putInt(key, any)
                }
                is Long -> {
                    editor.putLong(key, any)
                }
                is Float -> {
                    editor.putFloat(key, any)
                }
                else -> {
                    editor.putString(key, any.toString())
                }
            }
            // apply returns before the disk write finishes.
            editor.apply()
        }
    }
    fun getBooleanValue(key: String, default: Boolean): Boolean {
        return sp()?.getBoolean(key, default) ?: default
    }
    fun getStringValue(key: String, default: String? = ""): String? {
        return sp()?.getString(key, default) ?: default
    }
    fun getIntValue(key: String, default: Int): Int {
        return sp()?.getInt(key, default) ?: default
    }
    fun getLongValue(key: String, default: Long): Long {
        return sp()?.getLong(key, default) ?: default
    }
    fun getFloatValue(key: String, default: Float): Float {
        return sp()?.getFloat(key, default) ?: default
    }
    /**
     * 清空所有数据
     */
    fun clearAll() {
        sp()?.edit()?.clear()?.apply()
    }
    /**
     * 获取所有数据
     */
    fun getAll(): Map<String, *>? {
        // Any exception while reading is dropped and reported as null, the same result as when no
        // context exists.
        try {
            return sp()?.all
        } catch (e: java.lang.Exception) {
        }
        return null
    }
}
