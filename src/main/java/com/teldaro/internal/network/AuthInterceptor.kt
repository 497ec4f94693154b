/*
 * Adds the stored authorization value as an Authorization header unless the request carries a
 * No-Authentication or Delayed-Authentication header; those marker headers are passed on
 * unchanged.
 */
package com.teldaro.internal.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object AuthInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (request.header("No-Authentication") == null && request.header("Delayed-Authentication") == null) {
            NetworkConfig.authorization?.let {
                builder.addHeader("Authorization", it)
            }
        }

        return chain.proceed(builder.build())
    }
}
