/*
 * Fetches EXIF data and image-info JSON for an image from full request URLs, through a Retrofit
 * interface held by a lazily created singleton. The first instance() call builds the HTTP client,
 * creates the api, then creates the instance. Each fetch method blocks until its response arrives
 * and returns the parsed body.
 */
package cn.nordalix.photo.ui.http

import app.network.client.DefaultHttpClient
import java.io.IOException
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

class PhotoHttpService private constructor() {
    companion object {

        private var instance: PhotoHttpService? = null
        private lateinit var api: PhotoApi
        fun instance(): PhotoHttpService {
            if (instance == null) {
                // api is assigned before instance, so any instance that instance() returns already
                // has a service behind it.
                api = DefaultHttpClient("https://images.example/").createService(PhotoHttpService.PhotoApi::class.java) as PhotoApi
                instance = PhotoHttpService()
            }
            return instance!!
        }

        const val QI_NIU_IMAGE_INFO_INDICATOR = "imageInfo"
    }

    interface PhotoApi {

        @GET
        fun doGetQiNiuExif(@Url url: String): Call<QiniuExif>

        @GET
        fun doGetQiNiuImageInfo(@Url url: String): Call<QiNiuImageInfoResponse>
    }

    @Throws(IOException::class)
    fun applyExifFromQiNiu(url: String): QiniuExif? {
        val call = api.doGetQiNiuExif(url)
        // execute() blocks the calling thread and throws IOException on network failure; body() is
        // null for a non-success status.
        return call.execute().body()
    }


    fun applyImageInfoFromQiNiu(url: String): QiNiuImageInfoResponse? {
        val call = api.doGetQiNiuImageInfo(url)
        return call.execute().body()
    }
}
