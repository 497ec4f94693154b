/*
 * Builds a Retrofit client with a Gson converter and fetches a JSON body from an absolute URL into
 * QiniuExif.
 */
package cn.nordalix.photo.ui.http

import com.google.gson.Gson

import java.io.IOException

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class SimpleHttpManager constructor(baseUrl: String = "https://cdn.example/") {

    var retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
    }

    @Throws(IOException::class)
    fun queryExifFromQiniu(url: String): QiniuExif? {
        // execute blocks the calling thread and throws IOException on network failure; body is
        // null for unsuccessful responses.
        return retrofit.create(SimpleApi::class.java).getInfo(url).execute().body()
    }

    interface SimpleApi {
        @GET
        fun getInfo(@Url url: String): Call<QiniuExif>
    }

}
