/*
 * Process-wide LiveData bus that publishes EventMessage values; sendEvent and sendError emit and
 * then immediately clear to null, while stickEvent leaves the message in place for later
 * observers.
 */
package com.pritano.weathern.api.http

import androidx.lifecycle.LiveData

object EventLiveData : LiveData<EventMessage>() {
    const val EVENT_PERMISSION_RESULT="BASE_EVENT_PERMISSION_RESULT"

    fun sendEvent(type:String,vararg any: Any?) {
        val list = arrayListOf<Any?>()
        list.addAll(any)
        // LiveData setValue must run on the main thread; observers see the null that follows and
        // must skip it.
        value=EventMessage(type,list)
        emptyValue()
    }
    fun stickEvent(type:String,vararg any: Any?) {
        val list = arrayListOf<Any?>()
        list.addAll(any)
        value=EventMessage(type,list)
    }
    fun emptyValue() {
        value=null
    }

    fun sendError(type:String,errorCode:Int,errorMessage:String,errorObject:Any?=null) {
        value=EventMessage(type,arrayListOf(EventError(errorCode,errorMessage,errorObject)))
        emptyValue()
    }
}
