package cn.nordalix.bizbase.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.R
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.FileUtils
import fc.p_2
import pc.f_2
import java.io.File

object ImageLoader {

    /**
     * Uses xb.a_2.d where loadInto uses xb.a_2.e, and sets bg_image_place_holder through two
     * separate options.
     */
    fun loadIntoTarget(context: Context, imageUrl: String, target: f_2<Drawable>) {
        rb.c_2.t(context).g()
            .s(imageUrl)
            .a(com.bumptech.glide.request.a_2.h(xb.a_2.d))
            .a(
                com.bumptech.glide.request.a_2
                    .V(R.drawable.bg_image_place_holder)
            )
            .a(
                com.bumptech.glide.request.a_2
                    .k(R.drawable.bg_image_place_holder)
            )
            .j(target)
    }

    /**
     * Returns only once get() yields the file, so the calling thread waits for the fetch;
     * Int.MIN_VALUE is passed for both sizes.
     */
    fun downloadFile(context: Context, url: String): File {
        return rb.c_2.t(context)
            .p(Uri.parse(url))
            .f(Int.MIN_VALUE, Int.MIN_VALUE).get()
    }

    /**
     * The MD5 is appended directly to dir, so dir needs its own trailing separator; the same
     * content always maps to the same path.
     */
    fun saveImage(context: Context, url: String, dir: String): PhotoInfo {
        val originFile = downloadFile(context, url)
        val md5 = FileUtils.getMd5(originFile)
        val path = dir + md5
        FileUtil.copyFile(originFile.absolutePath, path)
        val photoInfo = PhotoInfo()
        photoInfo.md5 = md5
        photoInfo.path = path
        photoInfo.url = url
        return photoInfo
    }

    fun loadPlaceholderDefault(context: Context, imageView: ImageView?) {
        loadPlaceholder(context, imageView)
    }

    fun loadPlaceholder(context: Context, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadResource(
            context,
            R.drawable.bg_image_place_holder,
            imageView,
            needCornerRounded
        )
    }

    fun loadBitmap(context: Context, bitmap: Bitmap, imageView: ImageView?, needCornerRounded: Boolean) {
        loadInto(rb.c_2.t(context).o(bitmap), imageView, needCornerRounded)
    }

    fun loadFile(context: Context, filePath: String, imageView: ImageView?) {
        loadLocalFile(context, filePath, imageView)
    }

    fun loadLocalFile(context: Context, filePath: String, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadInto(rb.c_2.t(context).r("file://${filePath.trim { it <= ' ' }}"), imageView, needCornerRounded)
    }

    fun loadImage(context: Context, url: String, imageView: ImageView?) {
        loadUrl(context, url, imageView)
    }

    fun loadUrl(context: Context, url: String, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadInto(rb.c_2.t(context).p(Uri.parse(url)), imageView, needCornerRounded)
    }

    fun loadResource(context: Context, sourceId: Int, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadInto(rb.c_2.t(context).q(sourceId), imageView, needCornerRounded)
    }

    /**
     * A null imageView is ignored. Every request gets the same xb.a_2.e option and
     * bg_image_place_holder; needCornerRounded adds one option built from p_2(12).
     */
    private fun loadInto(requestBuilder: rb.f_2<*>, imageView: ImageView?, needCornerRounded: Boolean) {
        if (imageView == null) return
        requestBuilder.a(com.bumptech.glide.request.a_2.h(xb.a_2.e))
            .a(com.bumptech.glide.request.a_2.V(R.drawable.bg_image_place_holder))
            .a(com.bumptech.glide.request.a_2.k(R.drawable.bg_image_place_holder))

        if (needCornerRounded) {
            val corner = p_2(12)
            requestBuilder.a(com.bumptech.glide.request.a_2.c(corner))
        }
        requestBuilder.m(imageView)
    }

    @JvmStatic
    fun trimGlideMemory(context: Context) {
        if (sc.j_2.r()) {
            rb.c_2.t(context)
                .s()
        }
    }

    fun createScrollListener(): RecyclerView.OnScrollListener {
        return ImageScrollListener()

    }

    /**
     * Each branch checks n() first, so t() and s() are not repeated on consecutive scroll states;
     * exceptions are printed, so a scroll event never throws.
     */
    private class ImageScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                val context = recyclerView.context
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (rb.c_2.t(context).n()) {
                        rb.c_2.t(context).t()
                    }
                } else {
                    if (!rb.c_2.t(context).n()) {
                        rb.c_2.t(context).s()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
