/*
 * Holds process-wide networking state: it builds the Retrofit service over an OkHttp client with
 * 20-second timeouts and three interceptors, and it keeps the session values, the delayed-request
 * queue and the user-agent descriptor. The service is built once, when the object is first used,
 * from the fixed base URL. initWorkScheduler must run before workScheduler is non-null.
 * initUserAgent replaces the default user agent with one that carries the app's version name.
 */
package com.teldaro.internal.network

import android.content.Context
import android.os.Build
import androidx.work.WorkManager
import com.teldaro.internal.network.delayed.DelayedRequestQueue
import com.teldaro.internal.network.interceptors.TestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NetworkConfig {
    private const val timeoutSeconds = 20L
    private val baseUrl: String = "https://api.surveykit.example/"

    /**
     * Built during object initialization, so a later call to createService with another URL makes
     * a separate instance and leaves this one unchanged.
     */
    val service = createService(baseUrl)

    fun createService(baseUrl: String): TeldaRoService {
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor)
            .addInterceptor(HeaderInterceptor)
            .addInterceptor(TestInterceptor)

        // Runs after the three interceptors are added and before build, so anything it changes on
        // the builder is part of the client.
        ClientConfigurator.configure(builder)
        val httpClient = builder.build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(httpClient)
            .build().create(TeldaRoService::class.java)
    }

    var appId: String? = null
    var userId: String? = null
    var authorization: String? = null
        private set

    private var idString: String? = null
    private var numericId: Int? = null

    var workScheduler: DelayedRequestQueue? = null
        private set

    fun clearSession() {
        this.authorization = null
        this.idString = null
        this.numericId = null
    }

    /**
     * A null token keeps the previous header, but both id fields are always replaced. For example,
     * ("abc", "42") gives "Bearer abc" and 42, and ("abc", "x1") gives numeric id 0.
     */
    fun setAuthentication(newAuthorization: String?, newIdString: String?) {
        if (newAuthorization != null) {
            this.authorization = "Bearer $newAuthorization"
        }
        this.numericId = newIdString?.toIntOrNull() ?: 0
        this.idString = newIdString
    }

    /**
     * Falls back to the numeric id as text. After setAuthentication(null, null) or clearSession,
     * this returns "0".
     */
    fun getIdString(): String {
        return if (idString.isNullOrEmpty()) {
            getNumericId().toString()
        } else {
            idString!!
        }
    }

    fun getNumericId(): Int {
        return numericId ?: 0
    }

    var userAgent: UserAgent = UserAgent()
        private set

    internal data class UserAgent(
        val sdkVersion: String = "2.3.0",
        val osVersion: String = Build.VERSION.RELEASE ?: "Unknown",
        val appVersion: String = "Unknown",
        val deviceType: String = "${Build.MANUFACTURER ?: "Unknown"} - ${Build.MODEL ?: "Unknown"}"
    ) {
        /**
         * deviceType is not part of this string.
         */
        override fun toString(): String {
            return "SurveyKit/android;Version=$sdkVersion;OSVersion=$osVersion;AppVersion=$appVersion"
        }
    }

    fun init(context: Context) {
    }

    fun initWorkScheduler(context: Context) {
        val workerManager = WorkManager.getInstance(context)
        workScheduler = DelayedRequestQueue(context, workerManager)
    }

    fun initUserAgent(context: Context) {
        val packageManager = context.packageManager
        // A null versionName becomes "Unknown".
        val appVersion = packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: "Unknown"
        userAgent = UserAgent(appVersion = appVersion)
    }
}
