/*
 * Wraps a Retrofit Call as an ApiCall and sorts each response or failure into one ApiCallback
 * method by HTTP status or throwable kind. Every outcome is delivered through execute, so
 * callbacks run on the executor passed in by the factory, and onComplete follows the specific
 * callback in both the response and failure paths.
 */
package com.pritano.weathern.api.http

import java.util.concurrent.Executor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallAdapter<T>(private val call: Call<T>, private val callbackExecutor: Executor?) : ApiCall<T> {
    /** Callbacks run on Retrofit's callback executor (the main thread on Android), or in place without one. */
    private fun execute(block: () -> Unit) = callbackExecutor?.execute(block) ?: block()

    override fun cancel() {
        call.cancel()
    }

    override fun enqueue(callback: ApiCallback<T>?) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = execute {
                try {
                    val code = response.code()
                    when {
                        // Any 2xx, including 204, counts as success; exceptions thrown by the
                        // callback are caught so onComplete below still runs.
                        code in 200..299 -> {
                            try {
                                callback?.success(response)
                            } catch (e: Exception) {}
                        }
                        // Checked before the 4xx range, so a 401 never reaches clientError.
                        code == 401 -> {
                            try {
                                callback?.unauthenticated(response)
                            } catch (e: Exception) {}
                        }
                        code in 400..499 -> {
                            try {
                                callback?.clientError(response)
                            } catch (e: Exception) {}
                        }
                        code in 500..599 -> {
                            try {
                                callback?.serverError(response)
                            } catch (e: Exception) {}
                        }
                        else -> {
                            // Remaining codes, e.g. a 1xx or 304, become a RuntimeException
                            // carrying the response text.
                            try {
                                callback?.unexpectedError(RuntimeException("Unexpected response $response"))
                            } catch (e: Exception) {}
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    callback?.onComplete()
                } catch (e: Exception) {}
            }

            override fun onFailure(call: Call<T>, t: Throwable) = execute {
                try {
                    // Any Exception, e.g. an IOException from a timeout, is reported as
                    // networkError; other Throwables such as Errors go to unexpectedError.
                    if (t is Exception) {
                        try {
                            callback?.networkError(t)
                        } catch (e: Exception) {
                        }

                    } else {
                        try {
                            callback?.unexpectedError(t)
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {}
                try {
                    callback?.onComplete()
                } catch (e: Exception) {}
            }
        })
    }

    /**
     * A Retrofit call can be enqueued only once, so a retry needs this fresh copy, which keeps the
     * same executor.
     */
    override fun clone(): ApiCall<T> {
        return ApiCallAdapter(call.clone(), callbackExecutor)
    }
}
