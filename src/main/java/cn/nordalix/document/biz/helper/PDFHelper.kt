/*
 * Gives the ratio of PDF points, 72 per inch, to the screen's dpi, computed once on first use.
 */
package cn.nordalix.document.biz.helper

import app.base2.BaseApplication

object PDFHelper {
    /**
     * At 480 dpi this is 72 / 480 = 0.15.
     */
    private val dpiToPtRatioValue by lazy { 72.0f / BaseApplication.getAppContext().resources.displayMetrics.densityDpi.toFloat() }

    /**
     * @return pdf用来描述打印点和放大倍数的单位pt和dpi之间转换的比例值
     */
    fun getDpiToPtRatio(): Float {
        return dpiToPtRatioValue
    }
}
