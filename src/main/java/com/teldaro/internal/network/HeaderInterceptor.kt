/*
 * Stamps each outgoing request with identification headers before passing it down the chain. These
 * are the platform, the user agent and its parts, the OS API level, the locale tags and the app
 * id. Values are read from NetworkConfig on every request.
 */
package com.teldaro.internal.network

import android.os.Build
import androidx.core.os.LocaleListCompat
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object HeaderInterceptor : Interceptor {

    /**
     * Recomputed on every access, so a changed system locale list shows up on the next request.
     */
    private val languageTags: String
        get() = LocaleListCompat.getDefault().toLanguageTags()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        builder.addHeader("teldaro-platform", "android")
        builder.addHeader("user-agent", NetworkConfig.userAgent.toString())
        builder.addHeader("x-ul-sdk-version", NetworkConfig.userAgent.sdkVersion())
        builder.addHeader("x-ul-app-version", NetworkConfig.userAgent.appVersion())
        builder.addHeader("x-ul-device-type", NetworkConfig.userAgent.deviceType())
        builder.addHeader("x-ul-os-version", NetworkConfig.userAgent.osVersion())
        builder.addHeader("x-ul-os-api-level", Build.VERSION.SDK_INT.toString())
        builder.addHeader("accept-language", languageTags)
        // With no app id the header is still sent, with an empty value.
        builder.addHeader("x-ul-environment", NetworkConfig.appId ?: "")

        val request = builder.build()

        return chain.proceed(request)
    }
}
