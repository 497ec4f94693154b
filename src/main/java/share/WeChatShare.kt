/*
 * Shares content in two ways: text and image files go to the system share sheet through Share2
 * builders, and web pages go to WeChat through its OpenSDK. shareWebpage registers the app id the
 * first time and keeps the api in wxApi. It then checks that WeChat is installed and builds a
 * webpage message. For the thumbnail it falls back to a resource when no bitmap is given, scales
 * the image so its longer side is 150 px, and re-encodes it as JPEG to fit about 32 KB. On Android
 * 10 and above, shareImage first gives the image path a .jpg suffix.
 */
package share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import cn.nordalix.bizbase.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import gdut.bsx.share2.FileUtil as ShareFileUtil
import gdut.bsx.share2.Share2
import logging.Logger
import java.io.ByteArrayOutputStream
import java.io.File

/** 分享工具：通过系统分享纯文本/图片，通过微信 api 分享网页。 */
object WeChatShare {

    /**
     * Set only after registerApp succeeds and set back to null after a failed attempt, so a later
     * shareWebpage call tries registering again.
     */
    private var wxApi: IWXAPI? = null

    /**
     * 加载缩略图资源：加载指定资源为缩略图。
     *
     * @param context 用于获取资源的上下文
     * @param resource 资源 id
     * @return 缩略图，加载失败时为 null
     */
    private fun loadThumbnailResource(context: Context, resource: Int): Bitmap? {
        // decodeResource yields null for an undecodable resource, and any thrown exception is
        // swallowed, so both failures return null.
        try {
            val thumb: Bitmap? = BitmapFactory.decodeResource(context.resources, resource)

            return thumb
        } catch (ignore: Exception) {
        }

        return null
    }

    /**
     * 将图片缩放到缩略图大小。
     *
     * @param bitmap 输入位图
     * @return 缩放后的位图
     */
    private fun scaleBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }

        val thumbnailMaxLength: Int = 150
        // Example: a 600×300 bitmap gives scale 150/600 = 0.25 and becomes 150×75, while a 100×50
        // bitmap gives 1.5 and is enlarged to 150×75.
        val scale: Float = thumbnailMaxLength / maxOf(bitmap.width, bitmap.height).toFloat()
        return ImageUtils.scale(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
    }

    /**
     * 压缩位图到目标大小（JPEG 格式），返回字节数组。
     *
     * @param bitmap 输入位图
     * @return 压缩后的字节数组
     */
    private fun compressToJpegBytes(bitmap: Bitmap?): ByteArray {
        // Quality starts at 80 and drops by 10 on each pass while the output is over 32 KB, never
        // going below 10, so the bytes can still exceed the limit.
        var quality = 80
        val thumbnailMaxSize: Int = 32 * 1024 // 32K

        // A null input gives a null scaled bitmap, nothing is written, and the method returns an
        // empty array.
        val bitmap = scaleBitmap(bitmap)
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        while (baos.toByteArray().size > thumbnailMaxSize && quality > 10) {
            // Each attempt must start from an empty stream, or the new JPEG would be appended to
            // the earlier ones.
            baos.reset()
            quality -= 10
            bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        }

        // The scaled bitmap is recycled once its bytes are captured.
        bitmap?.takeIf { !it.isRecycled }?.recycle()

        val byteArray = baos.toByteArray()
        try {
            baos.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return byteArray
    }

    /**
     * 生成事务标识。
     *
     * @param type 类型前缀，可为空
     * @return 事务标识字符串
     */
    private fun createTransaction(type: String?): String {
        val currentTimeMillis = System.currentTimeMillis()
        // The prefix is joined with no separator, e.g. "webpage" followed by the current
        // milliseconds.
        return if (type == null) currentTimeMillis.toString() else type + currentTimeMillis
    }

    /**
     * 初始化微信 api 并注册应用。
     *
     * @param context 用于注册 api 的上下文
     * @return 注册是否成功
     */
    private fun registerWeChatApi(context: Context): Boolean {
        val appId = context.getString(R.string.weixin_app_id)
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // A null api from the factory counts as a failed registration.
        val registered = api?.registerApp(appId) ?: false
        wxApi = if (registered) api else null
        return registered
    }

    /**
     * 检查微信是否已安装。
     *
     * @return 是否已安装
     */
    private fun isWeChatInstalled(): Boolean {
        // False whenever no api has been registered yet.
        return wxApi?.isWXAppInstalled ?: false
    }

    /**
     * Android 10+ 上确保图片路径以 .jpg 结尾，必要时重命名文件。
     *
     * @param file 原始文件路径
     * @return 确保为 .jpg 后缀后的路径
     */
    private fun ensureJpgSuffix(file: String): String {
        var filePath = file
        // The check and rename happen only on Android 10 (Q) and above. After moveFileByPath is
        // called, the new path is used and returned in place of the one passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!filePath.endsWith(".jpg")) {
                val newPath = filePath + ".jpg"
                FileUtil.moveFileByPath(filePath, newPath)
                filePath = newPath
            }
        }
        return filePath
    }

    /**
     * 通过系统分享图片。
     *
     * @param activity 发起分享的 Activity
     * @param imageFilePath 图片文件路径
     * @param title 可空，与 description 均非空时才传给分享构建器
     * @param description 可空，与 title 均非空时才传给分享构建器
     * @param subType 可空，非空时传给分享构建器
     */
    fun shareImage(activity: Activity, imageFilePath: String, title: String? = null, description: String? = null, subType: Int? = null) {
        val builder: Share2.Builder = Share2.Builder(activity).setContentType("image/*")
            .setShareFileUri(ShareFileUtil.getFileUri(activity, "image/*", File(ensureJpgSuffix(imageFilePath))))
            .setTitle(activity.getString(R.string.more_share))
        // subType goes straight to setOnActivityResult. Title and description reach
        // setShareToComponent only if both are non-empty.
        subType?.let { builder.setOnActivityResult(it) }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            builder.setShareToComponent(title, description)
        }
        builder.build().shareBySystem()
    }

    /**
     * 通过系统分享纯文本。
     *
     * @param activity 发起分享的 Activity
     * @param text 要分享的文本
     */
    fun shareText(activity: Activity, text: String) {
        Share2.Builder(activity)
            .setContentType("text/plain")
            .setTextContent(text)
            .setTitle(activity.getString(R.string.more_share))
            .build()
            .shareBySystem()
    }

    /**
     * 分享网页到微信。
     *
     * @param context 用于注册 api 和加载资源的上下文
     * @param webpageUrl 网页链接
     * @param title 卡片标题
     * @param description 卡片描述
     * @param bitmap 缩略图（可空，则加载资源）
     * @param picResource 图片资源 id（当 bitmap 为空时使用）
     * @param scene 分享场景，写入 SendMessageToWX.Req.scene
     */
    fun shareWebpage(context: Context, webpageUrl: String?, title: String?, description: String?, bitmap: Bitmap?, picResource: Int, scene: Int): Boolean {
        var thumbnailBitmap: Bitmap? = bitmap

        // Registration runs on the first call or after an earlier failure, and a failure ends the
        // share with false.
        if (wxApi == null) {
            if (!registerWeChatApi(context)) {
                return false
            }
        }

        if (!isWeChatInstalled()) {
            return false
        }

        try {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = webpageUrl
            val req = SendMessageToWX.Req()
            req.transaction = createTransaction("webpage")

            val msg = WXMediaMessage(webpage)
            msg.title = title
            msg.description = description
            // The picResource fallback is used only when no bitmap was given. If it also fails,
            // thumbData ends up as an empty array.
            if (thumbnailBitmap == null) {
                thumbnailBitmap = loadThumbnailResource(context, picResource)
            }
            msg.thumbData = compressToJpegBytes(thumbnailBitmap)

            req.message = msg
            req.scene = scene
            // The result is what sendReq returns. Any exception while building or sending is
            // logged and turned into false.
            return wxApi?.sendReq(req) ?: false
        } catch (ex: Exception) {
            Logger.error("分享失败: " + ex.message)
            ex.printStackTrace()
            return false
        }
    }
}
