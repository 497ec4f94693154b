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
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import com.bumptech.glide.request.target.SimpleTarget
import java.io.File

object ImageLoader {

    /**
     * Uses DiskCacheStrategy.RESOURCE where loadInto uses DiskCacheStrategy.AUTOMATIC, and sets bg_image_place_holder through two
     * separate options.
     */
    fun loadIntoTarget(context: Context, imageUrl: String, target: SimpleTarget<Bitmap>) {
        Glide.with(context).asBitmap()
            .load(imageUrl)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
            .apply(
                RequestOptions
                    .placeholderOf(R.drawable.bg_image_place_holder)
            )
            .apply(
                RequestOptions
                    .errorOf(R.drawable.bg_image_place_holder)
            )
            .into(target)
    }

    /**
     * Blocks the calling thread until Glide has the file. Int.MIN_VALUE is Glide's SIZE_ORIGINAL,
     * so the file is kept at full size, and failures surface as exceptions from get().
     */
    fun downloadFile(context: Context, url: String): File {
        return Glide.with(context)
            .download(Uri.parse(url))
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
    }

    /**
     * The copy is named by its MD5, which is appended directly to dir, so dir needs a trailing
     * separator; identical content from any URL maps to the same path and overwrites it.
     */
    fun saveImage(context: Context, url: String, dir: String): PhotoInfo {
        val originFile = downloadFile(context, url)
        val md5 = FileUtil.getFileMd5(originFile)
        val path = dir + md5
        FileUtil.copyFile(originFile.absolutePath, path)
        val photoInfo = PhotoInfo()
        photoInfo.md5 = md5
        photoInfo.path = path
        photoInfo.url = url
        return photoInfo
    }

    /**
     * Same as loadPlaceholder with corner rounding off.
     */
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
        loadInto(Glide.with(context).load(bitmap), imageView, needCornerRounded)
    }

    /**
     * Alias of loadLocalFile without rounding; loadImage relates to loadUrl in the same way.
     */
    fun loadFile(context: Context, filePath: String, imageView: ImageView?) {
        loadLocalFile(context, filePath, imageView)
    }

    fun loadLocalFile(context: Context, filePath: String, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadInto(Glide.with(context).load("file://${filePath.trim { it <= ' ' }}"), imageView, needCornerRounded)
    }

    fun loadImage(context: Context, url: String, imageView: ImageView?) {
        loadUrl(context, url, imageView)
    }

    fun loadUrl(context: Context, url: String, imageView: ImageView?, needCornerRounded: Boolean = false) {
        // The string goes through Uri.parse, so it needs to be a full URI such as an http or
        // content address.
        loadInto(Glide.with(context).load(Uri.parse(url)), imageView, needCornerRounded)
    }

    fun loadResource(context: Context, sourceId: Int, imageView: ImageView?, needCornerRounded: Boolean = false) {
        loadInto(Glide.with(context).load(sourceId), imageView, needCornerRounded)
    }

    /**
     * A null imageView is ignored. Every request gets the same DiskCacheStrategy.AUTOMATIC option and
     * bg_image_place_holder; needCornerRounded adds one option built from RoundedCorners(12).
     */
    private fun loadInto(requestBuilder: RequestBuilder<*>, imageView: ImageView?, needCornerRounded: Boolean) {
        if (imageView == null) return
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .apply(RequestOptions.placeholderOf(R.drawable.bg_image_place_holder))
            .apply(RequestOptions.errorOf(R.drawable.bg_image_place_holder))

        if (needCornerRounded) {
            val corner = RoundedCorners(12)
            requestBuilder.apply(RequestOptions.bitmapTransform(corner))
        }
        requestBuilder.into(imageView)
    }

    @JvmStatic
    fun trimGlideMemory(context: Context) {
        // Glide's clearMemory must run on the main thread, so calls from other threads return
        // without clearing anything.
        if (Util.isOnMainThread()) {
            Glide.get(context)
                .clearMemory()
        }
    }

    /**
     * Each call returns a new listener instance, and the listener keeps no state of its own.
     */
    fun createScrollListener(): RecyclerView.OnScrollListener {
        return ImageScrollListener()

    }

    /**
     * Each branch checks isPaused() first, so resumeRequests() and pauseRequests() are not repeated on consecutive scroll states;
     * exceptions are printed, so a scroll event never throws.
     */
    private class ImageScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            try {
                val context = recyclerView.context
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Glide.with is resolved on every event, so the paused state belongs to the
                    // RecyclerView's context and is shared with other loads on that context.
                    if (Glide.with(context).isPaused()) {
                        Glide.with(context).resumeRequests()
                    }
                } else {
                    if (!Glide.with(context).isPaused()) {
                        Glide.with(context).pauseRequests()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
