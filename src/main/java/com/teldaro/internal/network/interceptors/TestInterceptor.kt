/*
 * Passes every request down the OkHttp chain unchanged and returns the resulting response as is.
 * The nested callback interface declares separate hooks for I/O failures and API error messages.
 */
package com.teldaro.internal.network.interceptors

import androidx.annotation.Keep
import okhttp3.Interceptor
import okhttp3.Response

@Keep
internal object TestInterceptor : Interceptor {
  var callback: TestInterceptorCallback? = null

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response: Response = chain.proceed(request)
    return response
  }

  @Keep
  internal interface TestInterceptorCallback {
    fun onIoError(error: Exception)

    fun onApiError(error: String)
  }
}
