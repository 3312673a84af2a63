/*
 * Extension helpers that convert between objects and JSON through the shared Moshi instance and
 * return an empty string or null instead of throwing, plus formatting helpers that print Doubles
 * without trailing zeros.
 */
package com.pritano.weathern.api.http

import com.squareup.moshi.Types

import java.text.DecimalFormat

/*
* Moshi负责数据格式解析方法*/
//将该对象转换成Json
fun  Any.toJsonString():String{
    return try {
        // Moshi's Object adapter uses the runtime class, and Map or Collection for platform
        // collections. Returns "" when serialization fails.
        JsonUtil.moshi.adapter<Any>(Any::class.java).toJson(this)
    } catch (e: Exception) {
         ""
    }
}
//将json字符串装换成该对象
fun <T>String.toObject(clazz: Class<T>):T ?{
    return try {
        JsonUtil.moshi.adapter<T>(clazz).fromJson(this)
    } catch (e: Exception) {
         null
    }
}
/**
 * Moshi reads JSON numbers inside the map as Double; a parse failure or a null result ends in the
 * catch and yields null.
 */
fun String.toMap():Map<String,Any>?{
    return try {
        val type= Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        JsonUtil.moshi.adapter<Any>(type)?.fromJson(this) as Map<String,Any>
    } catch (e: Exception) {
        null
    }
}
fun mapJson(vararg pair: Pair<String, Any?>):String?{
    return try {
        mapOf(*pair).toJsonString()
    } catch (e: Exception) {
        null
    }
}



//一些便捷方法
fun Any?.toEasyString():String{
    return try {
        if (this is Double){
            // Rounds to a whole number: 3.7 gives "4" and 2.0 gives "2"; non-Doubles, including
            // null, use toString.
            DecimalFormat("#").format(this)
        }else{
            this.toString()
        }
    }catch (e:Exception){
        this.toString()
    }
}
fun Any?.toMoneyEasyString():String{
    return try {
        if (this is Double){
            // Keeps at most two decimals: 3.10 gives "3.1" and 5.0 gives "5".
            DecimalFormat("#.##").format(this)
        }else{
            this.toString()
        }
    }catch (e:Exception){
        this.toString()
    }
}
