/*
 * Returns the given OkHttp builder unchanged, so calls can chain on it.
 */
package com.teldaro.internal.network

import okhttp3.OkHttpClient

internal object ClientConfigurator {

    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
