/*
 * Typed event with a list of arguments; getContentIfNotHandled returns the message once and null
 * afterwards, so repeated deliveries are not processed twice.
 */
package com.pritano.weathern.api.http

import java.util.ArrayList

class EventMessage(var type: String, var listAny: ArrayList<Any?>?) {
    var hasBeenHandled = false
        private set
    fun getContentIfNotHandled(): EventMessage? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            this
        }
    }

    /**
     * First argument, or null when the list is null or empty.
     */
    fun getDefaultObj(): Any? {
        return if (listAny.isNullOrEmpty()) {
            null
        } else {
            listAny?.get(0)
        }
    }

    override fun toString(): String {
        return "EventMessage(type=$type, listAny=$listAny)"
    }
}
