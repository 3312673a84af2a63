/*
 * Error payload carrying a code, a message and an optional extra object.
 */
package com.pritano.weathern.api.http

data class EventError(val  errCode:Int,val errMsg:String,var errorObj:Any?=null)
