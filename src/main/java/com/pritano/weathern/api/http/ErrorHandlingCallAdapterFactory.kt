/*
 * Retrofit call-adapter factory that lets service methods return ApiCall. It reads the body type
 * from the generic argument and wraps each Retrofit Call in ApiCallAdapter with Retrofit's
 * callback executor.
 */
package com.pritano.weathern.api.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories for any non-ApiCall return type.
        if (getRawType(returnType)!=ApiCall::class.java) {
            return null
        }
        check(returnType is ParameterizedType) {
            "ApiCall must have generic type (e.g., ApiCall<ResponseBody>)"
        }
        // For ApiCall<Foo> this is Foo, the type the converter decodes the body into.
        val responseType = getParameterUpperBound(0, returnType)
        val callbackExecutor = retrofit.callbackExecutor()
        return ErrorHandlingCallAdapter<Any>(responseType, callbackExecutor)
    }

    private class ErrorHandlingCallAdapter<R>(private val responseType: Type, private val callbackExecutor: Executor?) : CallAdapter<R, ApiCall<R>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<R>): ApiCall<R> {
            return ApiCallAdapter(call, callbackExecutor)
        }

    }
}
