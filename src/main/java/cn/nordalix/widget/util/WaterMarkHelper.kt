package cn.nordalix.widget.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import app.name.UserSession
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.util.common.DateUtils2
import me.aurelion.x.ui.view.watermark.WaterMarkView
import me.aurelion.x.ui.view.watermark.a_2
import me.aurelion.x.ui.view.watermark.b_2
import util.DensityUtils

object WaterMarkHelper {

    fun isWaterMarkEnabled(): Boolean {
        // The watermark requires both a logged-in user and the per-user preference. The preference
        // defaults to false.
        return UserSession.getInstance().isUserLogin
                && PreferenceStore.getInstance().getUserBoolean("is_app_watermark_enable", false)
    }

    fun applyWaterMark(context: Context) {
        val config = a_2.a()
                .b(-20)
                .f(DensityUtils.dp2px(context, 13f))
                .e(Color.parseColor("#1F000000"))
                .c(DensityUtils.dp2px(context, 140f))
                .d(DensityUtils.dp2px(context, 140f))
                .a()
        b_2.c(config)
        // The date is read once here, so the text keeps that date until this is called again.
        b_2.d(UserSession.getInstance().displayName + " " + DateUtils2.getCurrentDate())
    }

    fun createWaterMarkView(activity: Activity): WaterMarkView {
        return b_2.b(activity)
    }
}
