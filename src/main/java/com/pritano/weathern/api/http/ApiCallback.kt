/*
 * Handler interface whose failure methods all funnel by default into error, passing the response
 * for HTTP errors and the throwable otherwise; implementers must supply only onComplete.
 */
package com.pritano.weathern.api.http

import retrofit2.Response

interface ApiCallback<T> {
    fun success(response: Response<T>?) {

    }
    fun networkError(e: Exception?) {
        error(null,e)
    }
    fun unauthenticated(response: Response<*>?) {
        error(response)
    }
    fun clientError(response: Response<*>?) {
        error(response)
    }
    fun serverError(response: Response<*>?) {
        error(response)
    }
    fun unexpectedError(t: Throwable?) {
        error(null,t)
    }
    fun error(response: Response<*>? = null, t: Throwable? = null) {

    }
    fun onComplete()

}
