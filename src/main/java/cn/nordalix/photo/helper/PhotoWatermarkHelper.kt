/*
 * Places watermarks on captured photos and keeps the related per-user settings. savePhoto either
 * writes the camera bytes unchanged or hands them to drawAndSaveBitmap. That method rotates the
 * image, maps the watermark's saved on-screen position into bitmap pixels through
 * calculateWatermarkPosition, and draws watermark, logo and brand text before saving. Positions
 * are stored per size model and rotation under keys built by getWatermarkPositionKey.
 * getWatermarkList merges project-name and default entries from the service, creating and
 * persisting defaults when none exist.
 */
package cn.nordalix.photo.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import app.base2.AppConstants
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.ThrowableLogger
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.common.PhotoWatermarkService
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.widget.mark.WatermarkView
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import java.io.File
import java.io.FileOutputStream
import com.alibaba.android.arouter.launcher.ARouter

object PhotoWatermarkHelper {
    /**
     * Resolved once through ARouter when the object is first used; every watermark list method
     * reads and writes through this one service.
     */
    private val watermarkService = ARouter.getInstance().navigation(PhotoWatermarkService::class.java)

    private fun drawAndSaveBitmap(
        context: Context, photoSizeModel: String, rotate: Int, default: Point, data: ByteArray,
        saveFile: File, isDrawLogo: Boolean, watermarkView: WatermarkView?,
        width: Int, height: Int, actualRotate: Int,
        saveSucceedAction: () -> Unit, saveFailedAction: () -> Unit
    ) {
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        // The image is turned by DEFAULT_ROTATION plus actualRotate, and all later sizes refer to
        // this rotated bitmap.
        val rotateBitmap = ImageUtils.rotate(bitmap, ImageUtils.DEFAULT_ROTATION + actualRotate)
        // 保存图片
        val newBitmap = Bitmap.createBitmap(rotateBitmap.width, rotateBitmap.height, Bitmap.Config.RGB_565)
        // The rotated image is copied into an RGB_565 bitmap, which has no alpha channel, so
        // everything drawn afterwards lands on an opaque base.
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(rotateBitmap, 0f, 0f, null)
        // ratioX and ratioY convert view units to bitmap pixels, and at 90 or 270 the view's width
        // and height swap roles. For a 3000x4000 bitmap with width 1080 and height 1440, both
        // ratios are about 2.78 at rotate 0, but at rotate 90 they are 3000/1440 ≈ 2.08 and
        // 4000/1080 ≈ 3.70.
        val ratioX = if (rotate == 90 || rotate == 270) {
            rotateBitmap.width.toFloat() / height.toFloat()
        } else {
            rotateBitmap.width.toFloat() / width.toFloat()
        }
        val ratioY = if (rotate == 90 || rotate == 270) {
            rotateBitmap.height.toFloat() / width.toFloat()
        } else {
            rotateBitmap.height.toFloat() / height.toFloat()
        }
        // The view is rendered at its on-screen size and then positioned and scaled by the same
        // ratios, so it covers the same share of the photo as it did on screen.
        if (watermarkView != null) {
            val watermarkBitmap = ImageUtils.getBitmapFromView(watermarkView)
            val point = calculateWatermarkPosition(photoSizeModel, rotate, default, watermarkBitmap.width, watermarkBitmap.height, rotateBitmap.width, rotateBitmap.height, ratioX, ratioY)
            val scaledWatermarkBitmap = ImageUtils.scale(watermarkBitmap, (watermarkBitmap.width * ratioX).toInt(), (watermarkBitmap.height * ratioY).toInt())
            val paint = Paint()
            canvas.drawBitmap(scaledWatermarkBitmap, point.x, point.y, paint)
        }
        // The logo is scaled by the ratios and pinned to the top-right corner: its left edge is
        // the canvas width minus its scaled width, at y 0.
        if (isDrawLogo) {
            val logoBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.photo_ic_default_logo)
            val scaledLogoBitmap = ImageUtils.scale(logoBitmap, (logoBitmap.width * ratioX).toInt(), (logoBitmap.height * ratioY).toInt())
            canvas.drawBitmap(scaledLogoBitmap, (canvas.width - scaledLogoBitmap.width).toFloat(), 0f, Paint())
        }
        // 画品牌
        val enterpriseBrandHelper = EnterpriseBrandHelper
        // Brand text is drawn only when the brand logo is enabled and the helper returns a
        // non-empty string. It is rendered into a 150x110 text bitmap, scaled and placed 30 pixels
        // from the top-left.
        if (enterpriseBrandHelper.isBrandLogoEnabled()) {
            val brandName = enterpriseBrandHelper.getTempBrandLogoPath(context)
            brandName?.let {
                if (!TextUtils.isEmpty(brandName)) {
                    val brandBitmap = ImageUtils.textToBitmap(it, 150, 110)
                    val scaledLogoBitmap = ImageUtils.scale(brandBitmap, (brandBitmap.width * ratioX).toInt(), (brandBitmap.height * ratioY).toInt())
                    canvas.drawBitmap(scaledLogoBitmap, 30f, 30f, Paint())
                }
            }
        }
        // Exactly one of the two callbacks runs, depending on whether the bitmap is written.
        try {
            ImageUtils.saveBitmap(newBitmap, saveFile.absolutePath)
            saveSucceedAction()
        } catch (e: Exception) {
            e.printStackTrace()
            ThrowableLogger.logError(e)
            saveFailedAction()
        }
    }

    private fun calculateWatermarkPosition(
        photoSizeModel: String, rotate: Int, default: Point, watermarkViewWidth: Int,
        watermarkViewHeight: Int, bitmapWidth: Int, bitmapHeight: Int, ratioX: Float, ratioY: Float
    ): PointF {
        // The saved point is in view units; each branch converts it to bitmap pixels for the given
        // rotation.
        val savedPoint = getSavedPhotoSize(photoSizeModel, rotate, default)
        val x = savedPoint.x
        val y = savedPoint.y
        return when (rotate) {
            270 -> {
                // At 270, getOffset270 swaps the axes around the watermark centre: offset.y drives
                // x and offset.x is measured up from the bottom. With x 100, y 200 and a 300x100
                // watermark the offset is (300, 100), which gives (100*ratioX, bitmapHeight -
                // 300*ratioY).
                val offset = getOffset270(x, y, watermarkViewWidth, watermarkViewHeight)
                PointF(offset.y * ratioX, bitmapHeight - offset.x * ratioY)
            }
            180 -> {
                // At 180 the point is mirrored, because bitmapWidth / ratioX is the view width.
                // With view width 1080, watermark width 300 and x 100, offset.x is 680 before
                // scaling.
                val offset = getOffset180(x, y, watermarkViewWidth, watermarkViewHeight, bitmapWidth / ratioX, bitmapHeight / ratioY)
                PointF(offset.x * ratioX, offset.y * ratioY)
            }
            90 -> {
                // At 90 the axes swap the other way and x is measured back from the right edge.
                // With the same numbers the offset is (200, 100), which gives (bitmapWidth -
                // 400*ratioX, 200*ratioY).
                val offset = getOffset90(x, y, watermarkViewWidth, watermarkViewHeight)
                PointF(bitmapWidth - (offset.y + watermarkViewWidth) * ratioX, offset.x * ratioY)
            }
            else -> {
                // Rotation 0 and any value other than 90, 180 or 270 scale the saved point
                // directly.
                PointF(x * ratioX, y * ratioY)
            }
        }
    }

    fun getSavedPhotoSize(photoSizeModel: String, rotate: Int, default: Point): Point {
        val key = getWatermarkPositionKey(photoSizeModel, rotate)
        val x = PreferenceStore.getInstance().getUserInt(key + "x", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
        val y = PreferenceStore.getInstance().getUserInt(key + "y", DefaultValues.INTEGER_INVALID_NUMBER.toInt())
        val point = Point(x, y)
        // Only a point of exactly (-1, -1) is replaced by default; a point with only one
        // coordinate stored is returned as it is.
        return if (point.x == -1 && point.y == -1) {
            default
        } else point
    }

    /**
     * Writes x and y under the same key pair that getSavedPhotoSize reads, so a position is
     * remembered separately per size model and rotation.
     */
    fun savePhotoSize(photoSizeModel: String, rotate: Int, x: Int, y: Int) {
        val key = getWatermarkPositionKey(photoSizeModel, rotate)
        PreferenceStore.getInstance().putUserInt(key + "x", x)
        PreferenceStore.getInstance().putUserInt(key + "y", y)
    }

    fun getLastPhotoSizeModel(): String {
        // Defaults to the 1:1 size model until a size has been saved.
        return PreferenceStore.getInstance().getUserString("last_photo_size_model", AppConstants.PhotoSize.photoSize1x1)
    }

    fun saveLastPhotoSizeModel(size: String) {
        PreferenceStore.getInstance().putUserString("last_photo_size_model", size)
    }

    fun isPhotoWatermarkEnabled(): Boolean {
        // Starts enabled for a user who has never changed it, while the logo watermark below
        // defaults to off.
        return PreferenceStore.getInstance().getUserBoolean("is_photo_watermark_enable", true)
    }

    fun setPhotoWatermarkEnabled(enable: Boolean) {
        PreferenceStore.getInstance().putUserBoolean("is_photo_watermark_enable", enable)
    }

    fun isPhotoLogoWatermarkEnabled(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("is_photo_logo_watermark_enable", false)
    }

    private fun getWatermarkPositionKey(photoSizeModel: String, rotate: Int): String {
        val preKey: String
        // Unknown size models share the 1:1 prefix and therefore the 1:1 stored position.
        preKey = if (photoSizeModel == AppConstants.PhotoSize.photoSize1x1) {
            "last_water_mark_position_1_1_"
        } else if (photoSizeModel == AppConstants.PhotoSize.photoSize3x4) {
            "last_water_mark_position_3_4_"
        } else if (photoSizeModel == AppConstants.PhotoSize.photoSize9x16) {
            "last_water_mark_position_9_16_"
        } else {
            "last_water_mark_position_1_1_"
        }
        val key: String
        // Rotations other than 90, 180 and 270 map to the 0 suffix. For a 3:4 model at 90 the key
        // is last_water_mark_position_3_4_90, and callers append x or y.
        key = when (rotate) {
            270 -> preKey + "270"
            180 -> preKey + "180"
            90 -> preKey + "90"
            else -> preKey + "0"
        }
        return key
    }

    /**
     * Returns the gaps between the watermark's right and bottom edges and maxRight and maxBottom.
     */
    private fun getOffset180(x: Int, y: Int, width: Int, height: Int, maxRight: Float, maxBottom: Float): PointF {
        return PointF((maxRight - width - x), (maxBottom - height - y))
    }

    /**
     * Turns the top-left point about the watermark centre: x becomes x + width/2 + height/2 and y
     * becomes y + height/2 - width/2.
     */
    private fun getOffset270(x: Int, y: Int, width: Int, height: Int): PointF {
        return PointF((x + width / 2f + height / 2f), (y + height / 2f - width / 2f))
    }

    /**
     * Same as getOffset270 except that x subtracts height/2 instead of adding it.
     */
    private fun getOffset90(x: Int, y: Int, width: Int, height: Int): PointF {
        return PointF((x + width / 2f - height / 2f), (y + height / 2f - width / 2f))
    }

    fun getWatermarkList(context: Context, teamId: Long, projectId: Long, projectName: String, userName: String): List<WatermarkInfo> {
        // Project-name entries always come first, followed by the default entries; both lookups
        // may create and persist entries as a side effect.
        return ArrayList<WatermarkInfo>().apply {
            addAll(getProjectNameWatermarks(context, projectName, teamId, projectId))
            addAll(getDefaultWatermarks(context, teamId, projectId, userName))
        }
    }

    private fun getDefaultWatermarks(context: Context, teamId: Long, projectId: Long, userName: String): MutableList<WatermarkInfo> {
        val nonProjectNameWatermarks = watermarkService.getNonProjectNameWatermarks()
        // A non-empty stored list is kept and gains an address entry only if one is missing. The
        // new entry is saved on its own and appended to the list the service returned.
        if (!ListUtil.isEmpty(nonProjectNameWatermarks)) {
            // 已有地址水印时直接返回，否则补充地址水印
            if (nonProjectNameWatermarks.firstOrNull { it.key == "water_mark_address" } != null) {
                return nonProjectNameWatermarks
            } else {
                val watermarkAddress = WatermarkInfo()
                watermarkAddress.key = "water_mark_address"
                watermarkAddress.teamId = teamId
                watermarkAddress.projectId = projectId
                watermarkAddress.name = context.resources.getString(R.string.photo_watermark_address)
                watermarkAddress.content = ""
                watermarkAddress.canEdit = false
                watermarkAddress.canDelete = false
                watermarkAddress.available = true
                watermarkAddress.isDefaultWatermark = true
                watermarkService.saveWatermark(watermarkAddress)
                nonProjectNameWatermarks.add(watermarkAddress)
                return nonProjectNameWatermarks
            }
        } else {
            // With nothing stored, time, user and address entries are built in that order; only
            // the user entry has content, the user name.
            return ArrayList<WatermarkInfo>().apply {
                val watermarkTime = WatermarkInfo()
                watermarkTime.key = "water_mark_time"
                watermarkTime.teamId = teamId
                watermarkTime.projectId = projectId
                watermarkTime.name = context.resources.getString(R.string.photo_watermark_time)
                watermarkTime.content = ""
                watermarkTime.canEdit = false
                watermarkTime.canDelete = false
                watermarkTime.available = true
                watermarkTime.isDefaultWatermark = true
                add(watermarkTime)

                val watermarkUser = WatermarkInfo()
                watermarkUser.key = "water_mark_user"
                watermarkUser.teamId = teamId
                watermarkUser.projectId = projectId
                watermarkUser.name = context.resources.getString(R.string.photo_watermark_user_name)
                watermarkUser.content = userName
                watermarkUser.canEdit = false
                watermarkUser.canDelete = false
                watermarkUser.available = true
                watermarkUser.isDefaultWatermark = true
                add(watermarkUser)

                val watermarkAddress = WatermarkInfo()
                watermarkAddress.key = "water_mark_address"
                watermarkAddress.teamId = teamId
                watermarkAddress.projectId = projectId
                watermarkAddress.name = context.resources.getString(R.string.photo_watermark_address)
                watermarkAddress.content = ""
                watermarkAddress.canEdit = false
                watermarkAddress.canDelete = false
                watermarkAddress.available = true
                watermarkAddress.isDefaultWatermark = true
                add(watermarkAddress)

                // All three new entries reach replaceWatermarks through saveWatermarks in one
                // call.
                saveWatermarks(this)
            }
        }
    }

    private fun getProjectNameWatermarks(context: Context, projectName: String, teamId: Long, projectId: Long): List<WatermarkInfo> {
        val projectNameWatermarks = watermarkService.getWatermarks(teamId, projectId)
        // A project with stored entries keeps them. Otherwise a single editable project-name entry
        // is created with projectName as both content and default content, then saved.
        return if (!ListUtil.isEmpty(projectNameWatermarks)) {
            projectNameWatermarks
        } else {
            val projectNameWatermark = WatermarkInfo()
            projectNameWatermark.key = "water_mark_project_name"
            projectNameWatermark.teamId = teamId
            projectNameWatermark.projectId = projectId
            projectNameWatermark.name = context.resources.getString(R.string.photo_watermark_project_name)
            projectNameWatermark.content = projectName
            projectNameWatermark.defaultContent = projectName
            projectNameWatermark.canEdit = true
            projectNameWatermark.canDelete = false
            projectNameWatermark.available = true
            projectNameWatermark.isDefaultWatermark = true
            watermarkService.saveWatermark(projectNameWatermark)
            listOf(projectNameWatermark)
        }
    }

    fun saveWatermarks(watermarkList: List<WatermarkInfo>?) {
        // An empty list returns early, so replaceWatermarks is never called with nothing to store.
        if (ListUtil.isEmpty(watermarkList)) {
            return
        }
        watermarkService.replaceWatermarks(watermarkList!!)
    }

    fun watermarksToJson(watermarkList: List<WatermarkInfo>?): String {
        // An empty list yields an empty string rather than a JSON array.
        return if (ListUtil.isEmpty(watermarkList)) {
            ""
        } else GsonUtil.toJson(watermarkList)
    }

    fun addWatermark(watermarkInfo: WatermarkInfo) {
        watermarkService.saveWatermark(watermarkInfo)
    }

    /**
     * Adding and updating both go through saveWatermark and differ only in name.
     */
    fun updateWatermark(watermarkInfo: WatermarkInfo) {
        watermarkService.saveWatermark(watermarkInfo)
    }

    /**
     * With hasWatermarkView the watermark view is never drawn here (null is passed). Only this
     * branch catches decode and draw errors; the other branch lets them reach the caller.
     */
    fun savePhoto(
        context: Context, photoSizeModel: String, rotate: Int, defaultPoint: Point, isDrawLogo: Boolean, data: ByteArray, saveFile: File,
        hasWatermarkView: Boolean, addWatermarkView: WatermarkView?,
        width: Int, height: Int, actualRotate: Int,
        saveSucceedAction: () -> Unit, saveFailedAction: () -> Unit
    ) {
        if (hasWatermarkView) {
            try {
                // With no logo and no brand text, the camera bytes are written unchanged, with no
                // decode, rotation or scaling, so width, height and actualRotate have no effect.
                if (!isDrawLogo && !EnterpriseBrandHelper.isBrandLogoEnabled()) {
                    FileOutputStream(saveFile).use { fos ->
                        fos.write(data)
                    }
                    saveSucceedAction()
                } else {
                    drawAndSaveBitmap(context, photoSizeModel, rotate, defaultPoint, data, saveFile, isDrawLogo, null, width, height, actualRotate, saveSucceedAction, saveFailedAction)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ThrowableLogger.logError(e)
                saveFailedAction()
            }
        } else {
            // addWatermarkView may be null; the image is then still decoded, rotated and re-saved,
            // but no watermark view is drawn.
            drawAndSaveBitmap(context, photoSizeModel, rotate, defaultPoint, data, saveFile, isDrawLogo, addWatermarkView, width, height, actualRotate, saveSucceedAction, saveFailedAction)
        }
    }
}
