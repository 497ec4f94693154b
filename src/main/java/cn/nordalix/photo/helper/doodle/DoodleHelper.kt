/*
 * Stateless helpers for the doodle editor. They merge a DoodleView's drawing onto a photo bitmap
 * and flip the pen colour between white and black. They also build an analytics map from the items
 * a DoodleView's doodleTracker holds. The style of the last text comment is saved to and read back
 * from PreferenceStore as JSON. Items are classified by their concrete shape type, and colours are
 * matched against the app's palette resources.
 */
package cn.nordalix.photo.helper.doodle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.photo.R
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.entity.doodle.base.BaseDoodleItem
import doodle.shape.ArrowDoodleItem
import doodle.shape.OvalDoodleItem
import doodle.shape.RectDoodleItem
import doodle.shape.TextDoodleItem
import cn.nordalix.photo.ui.widget.diy.DoodleView
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DoodleHelper {

    /**
     * A null view returns null before any bitmap is allocated. Otherwise the result is a new
     * ARGB_8888 bitmap of width x height. The photo is drawn at the origin with no scaling. The
     * view's snapshot is then stretched to the full output size and drawn on top of it.
     */
    fun drawDoodleOnBitmap(photoBitmap: Bitmap, doodleView: DoodleView?, width: Int, height: Int): Bitmap? {
        if (doodleView == null) {
            return null
        }

        val photoPaint = Paint()
        photoPaint.isAntiAlias = true

        val baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val baseCanvas = Canvas(baseBitmap)

        // The draw must come before the recycleBitmap call on the next line, because the photo
        // pixels are needed for this draw.
        baseCanvas.drawBitmap(photoBitmap, 0f, 0f, photoPaint)
        ImageUtils.recycleBitmap(photoBitmap)

        val doodleBitmap = ImageUtils.getBitmapFromView(doodleView)
        // Scaling the view snapshot to the output size lines the strokes up with the photo, even
        // when the view was laid out at a different size.
        val doodleScaleBitmap = ImageUtils.scale(doodleBitmap, width, height)
        baseCanvas.drawBitmap(doodleScaleBitmap, 0f, 0f, photoPaint)

        return baseBitmap
    }

    fun getValueIfChecked(checked: Boolean, value: Int): Int {
        return if (checked) value else 0
    }

    /**
     * When checked, the current white becomes black, and any other colour becomes white. When
     * unchecked, the colour passed in is returned unchanged.
     */
    fun toggleDoodleColor(context: Context, checked: Boolean, color: Int): Int {
        var newColor: Int = color
        if (checked) {
            newColor = if (newColor == context.resources.getColor(R.color.photo_diy_color_white)) {
                context.resources.getColor(R.color.photo_diy_color_black)
            } else {
                context.resources.getColor(R.color.photo_diy_color_white)
            }
        }
        return newColor
    }

    /**
     * Returns null for a null view, and also when all three builders end up empty. Otherwise the
     * map always holds all three keys, and some values may be empty.
     */
    fun buildDoodleStatistics(
            context: Context,
            doodleView: DoodleView?,
            isPicRotated: Boolean,
            isSketchUsed: Boolean
    ): HashMap<String, String>? {
        if (doodleView == null) {
            return null
        }

        val toolBuilder = StringBuilder()
        val colorBuilder = StringBuilder()
        val textBuilder = StringBuilder()

        // Rotation and pen entries each get their own trailing ";" so that the per-item tool names
        // appended later stay separated.
        if (isPicRotated) {
            toolBuilder.append(context.resources.getString(R.string.photo_doodle_tool_rotate_degree))
            toolBuilder.append(";")
        }

        if (isSketchUsed) {
            toolBuilder.append(context.resources.getString(R.string.photo_doodle_tool_pen))
            toolBuilder.append(";")
        }

        // Colour names are collected in list order. A ";" is added after every item except the
        // last index.
        for ((index, item) in doodleView.doodleTracker.items.withIndex()) {
            val colorName = getColorName(context, item)
            if (!TextUtils.isEmpty(colorName)) {
                colorBuilder.append(colorName)
                if (index != doodleView.doodleTracker.items.size - 1) {
                    colorBuilder.append(";")
                }
            }
        }
        // Items whose tool name is empty are dropped before joining. For example, a rotated
        // picture with one arrow and one rectangle gives "<rotate>;<arrow>;<rectangle>", using the
        // string resources.
        toolBuilder.append(doodleView.doodleTracker.items.map { getToolName(context, it) }.filter { !TextUtils.isEmpty(it) }.joinToString(";"))
        // Only TextDoodleItem contributes text. Every other item maps to an empty string and is
        // filtered out.
        textBuilder.append(doodleView.doodleTracker.items.map { getTextContent(it) }.filter { !TextUtils.isEmpty(it) }.joinToString(";"))

        return if (!TextUtils.isEmpty(toolBuilder) || !TextUtils.isEmpty(colorBuilder)
                || !TextUtils.isEmpty(textBuilder)) {
            val photoMap = HashMap<String, String>()
            photoMap["picture_doodle_tool"] = toolBuilder.toString()
            photoMap["picture_doodle_color"] = colorBuilder.toString()
            photoMap["picture_doodle_text_content"] = textBuilder.toString()
            photoMap
        } else {
            null
        }
    }

    /**
     * Returns the JSON of the view's text list. A null view or an empty list returns an empty
     * string instead.
     */
    fun getDoodleTextString(doodleView: DoodleView?): String {
        if (doodleView == null) {
            return ""
        }
        val doodleTextList = doodleView.getDoodleTextList()
        return if (!ListUtil.isEmpty(doodleTextList)) {
            GsonUtil.toJson(doodleTextList)!!
        } else {
            ""
        }
    }

    /**
     * Returns null when nothing is stored under "doodle_text_config". It also returns null when
     * the stored JSON fails to parse; the exception is printed rather than thrown.
     */
    fun getLastDoodleTextConfig(): DoodleTextConfig? {
        val lastDoodleTextConfigStr = PreferenceStore.getInstance().getUserString("doodle_text_config")
        var lastDoodleTextConfig: DoodleTextConfig? = null
        if (!TextUtils.isEmpty(lastDoodleTextConfigStr)) {
            try {
                val gson = Gson()
                lastDoodleTextConfig = gson.fromJson<DoodleTextConfig>(lastDoodleTextConfigStr,
                        object : TypeToken<DoodleTextConfig>() {

                        }.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return lastDoodleTextConfig
    }

    /**
     * A null config returns early, so whatever was stored before stays in place.
     */
    fun saveLastDoodleTextConfig(doodleTextConfig: DoodleTextConfig?) {
        if (doodleTextConfig == null) {
            return
        }
        // Only the fill-background flag, the show-arrow flag and the selected colour are carried
        // over. The other two constructor arguments are written as 0 and "", so just those style
        // choices persist.
        val newDoodleTextConfig = DoodleTextConfig(doodleTextConfig.isFillBackground, doodleTextConfig.isShowArrow, 0, doodleTextConfig.selectedColor, "")
        PreferenceStore.getInstance().putUserString("doodle_text_config",
                GsonUtil.toJson(newDoodleTextConfig))
    }

    /**
     * Returns an empty string for any item type not listed here, and buildDoodleStatistics filters
     * those out.
     */
    private fun getToolName(context: Context, baseDoodleItem: BaseDoodleItem): String {
        var toolName = ""
        if (baseDoodleItem is ArrowDoodleItem) {
            toolName = context.resources.getString(R.string.photo_doodle_tool_arrow)
        } else if (baseDoodleItem is OvalDoodleItem) {
            toolName = context.resources.getString(R.string.photo_doodle_tool_oval)
        } else if (baseDoodleItem is RectDoodleItem) {
            toolName = context.resources.getString(R.string.photo_doodle_tool_rectangle)
        } else if (baseDoodleItem is TextDoodleItem) {
            // The arrow check comes first, so a text item with both an arrow and a background is
            // reported as arrow text.
            if (baseDoodleItem.textConfig.isShowArrow) {
                toolName = context.resources.getString(R.string.photo_doodle_tool_arrow_text)
            } else if (baseDoodleItem.textConfig.isFillBackground) {
                toolName = context.resources.getString(R.string.photo_doodle_tool_text_with_bg)
            } else {
                toolName = context.resources.getString(R.string.photo_doodle_tool_text)
            }
        }
        return toolName
    }

    /**
     * Compares the item's strokeColor with each palette resource in turn. A colour matching none
     * of them falls through to the final branch.
     */
    private fun getColorName(context: Context, baseDoodleItem: BaseDoodleItem): String {
        val colorValue = baseDoodleItem.strokeColor
        val colorName: String

        if (colorValue == context.resources.getColor(R.color.photo_diy_color_black)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_black)
        } else if (colorValue == context.resources.getColor(R.color.photo_diy_color_white)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_white)
        } else if (colorValue == context.resources.getColor(R.color.photo_diy_color_red)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_red)
        } else if (colorValue == context.resources.getColor(R.color.photo_diy_color_yellow)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_orange)
        } else if (colorValue == context.resources.getColor(R.color.photo_diy_color_blue)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_blue)
        } else if (colorValue == context.resources.getColor(R.color.photo_diy_color_green)) {
            colorName = context.resources.getString(R.string.photo_doodle_color_green)
        } else {
            colorName = context.resources.getString(R.string.photo_doodle_color_black)
        }
        return colorName
    }

    private fun getTextContent(baseDoodleItem: BaseDoodleItem): String {
        var textContent = ""
        if (baseDoodleItem is TextDoodleItem) {
            textContent = baseDoodleItem.text
        }
        return textContent
    }
}
