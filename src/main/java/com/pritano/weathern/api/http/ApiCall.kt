/*
 * Cancellable, cloneable asynchronous request that reports its outcomes through an ApiCallback.
 */
package com.pritano.weathern.api.http

interface ApiCall<T> {
    fun enqueue(callback: ApiCallback<T>?)
    fun cancel()
    fun clone(): ApiCall<T>
}
