/*
 * Gates and configures a diagonal text watermark through WaterMarkManager. isWaterMarkEnabled
 * requires a logged-in user with the per-user preference turned on. applyWaterMark sets the style
 * and the text, and createWaterMarkView builds a view from whatever config and text were set last,
 * so applyWaterMark should run first.
 */
package cn.nordalix.widget.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import app.name.UserSession
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.util.common.TimeUtils
import me.aurelion.x.ui.view.watermark.WaterMarkView
import me.aurelion.x.ui.view.watermark.WaterMarkConfig
import me.aurelion.x.ui.view.watermark.WaterMarkManager
import util.DensityUtils

object WaterMarkHelper {

    fun isWaterMarkEnabled(): Boolean {
        return UserSession.getInstance().isUserLogin
                && PreferenceStore.getInstance().getUserBoolean("is_app_watermark_enable", false)
    }

    fun applyWaterMark(context: Context) {
        // Text size and spacing are given in dp and converted to pixels, so the pattern keeps its
        // look across screen densities; the colour's low alpha keeps the mark faint.
        val config = WaterMarkConfig.newBuilder()
                .setDegrees(-20)
                .setTextSize(DensityUtils.dp2px(context, 13f))
                .setTextColor(Color.parseColor("#1F000000"))
                .setDx(DensityUtils.dp2px(context, 140f))
                .setDy(DensityUtils.dp2px(context, 140f))
                .build()
        WaterMarkManager.setConfig(config)
        // The text is fixed when this runs, so the date stays the same until this is called again.
        WaterMarkManager.setText(UserSession.getInstance().displayName + " " + TimeUtils.getCurrentDate())
    }

    fun createWaterMarkView(activity: Activity): WaterMarkView {
        return WaterMarkManager.getView(activity)
    }
}
