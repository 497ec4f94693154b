/*
 * Turns each area's stored drawing position, a "|"-separated list of "x,y" pairs read for a given
 * drawSize, into drawing data: labelled centres with widths, a single centre point, or full
 * outlines. Every result is converted with PointConvertUtil against the plan's raw size. The list
 * from getSubAreas (direct children from the shared AreaClassService) is what getSubAreaDrawBeans
 * and getSubAreaPointMap take.
 */
package cn.nordalix.lorrovex.biz.helper

import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import cn.nordalix.bizbase.entity.SubAreaDrawBean
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.util.common.PointConvertUtil
import com.alibaba.android.arouter.launcher.ARouter
import java.util.HashMap
import java.util.TreeSet
import kotlin.math.abs

object AreaDrawHelper {

    /**
     * Resolved once through ARouter, when the object is first used; getAreaCenterCoord and
     * getSubAreas both depend on it.
     */
    private val areaClassService: AreaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)

    /**
     * 获取区域绘点操作对应的直属子区域
     */
    fun getSubAreaDrawBeans(
            list: List<AreaClass>?, planRawSize: Point?, drawSize: Int
    ): List<SubAreaDrawBean> {
        // Areas with an empty position or name, or whose position fails to parse, are left out, so
        // the result can be shorter than the input; a null list gives an empty result.
        return mutableListOf<SubAreaDrawBean>().apply {

            if (list != null) {
                for (area in list) {
                    val drawingPosition = area.getLocationByDrawingPosition(drawSize)
                    if (!TextUtils.isEmpty(drawingPosition) && !TextUtils.isEmpty(area.name)) {
                        val mSubAreaDrawBean = SubAreaDrawBean()
                        val drawingPositionArr = drawingPosition!!.split("|").toTypedArray()
                        //  使CoordX，CoordY按照数字排序
                        val coordX = TreeSet<Float>()
                        val coordY = TreeSet<Float>()
                        // The sets sort and drop duplicates, so first() and last() are the minimum
                        // and maximum: "10,20|30,40|20,60" gives x 10..30 and y 20..60. An item
                        // without a comma or with a non-numeric value throws, and the area is
                        // skipped.
                        try {
                            for (item in drawingPositionArr) {
                                val xy = item.split(",").toTypedArray()
                                coordX.add(xy[0].toFloat())
                                coordY.add(xy[1].toFloat())
                            }

                            //  关联区域的渲染区域中心点
                            val centerPoint = Point()
                            // Bounding-box centre truncated to whole numbers: (20, 40) for the
                            // example, while x bounds of 10 and 25 would give 17.
                            centerPoint.x = ((coordX.first() + coordX.last()) / 2).toInt()
                            centerPoint.y = ((coordY.first() + coordY.last()) / 2).toInt()
                            val currentCenterPoint = PointConvertUtil.toPointF(centerPoint, planRawSize)

                            mSubAreaDrawBean.areaId = area.id
                            mSubAreaDrawBean.center = currentCenterPoint
                            // Width is the x span in plan units, 20 in the example, scaled to the
                            // screen and truncated.
                            mSubAreaDrawBean.areaWidth = abs(coordX.first() - coordX.last()).let { width ->
                                PointConvertUtil.scaleToScreen(width, planRawSize).toInt()
                            }
                            mSubAreaDrawBean.name = area.name
                            this.add(mSubAreaDrawBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * If the area is missing, has no position, or its position fails to parse, the centre stays
     * (0, 0) and that point is still converted and returned.
     */
    fun getAreaCenterCoord(planRawSize: Point, areaId: Long, drawSize: Int): PointF {
        val center = PointF()
        val areaClass = areaClassService.getAreaClass(areaId)
        if (areaClass != null) {
            val drawingPosition = areaClass.getLocationByDrawingPosition(drawSize)
            if (!TextUtils.isEmpty(drawingPosition)) {
                val point = drawingPosition!!.split("|").toTypedArray()
                val coordX = TreeSet<Float>()
                val coordY = TreeSet<Float>()

                //  取出关联区域的渲染区域中心点
                try {
                    for (item in point) {
                        val itemXY = item.split(",").toTypedArray()
                        coordX.add(itemXY[0].toFloat())
                        coordY.add(itemXY[1].toFloat())
                    }
                    // Same min/max midpoint as getSubAreaDrawBeans, but kept as floats, so bounds
                    // of 10 and 25 give 17.5.
                    center.x = (coordX.first() + coordX.last()) / 2
                    center.y = (coordY.first() + coordY.last()) / 2
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return PointConvertUtil.toScreenPointF(center, planRawSize)
    }

    /**
     * 获取当前（平面图）父区域的直属子区域
     */
    fun getSubAreas(areaId: Long): List<AreaClass> {
        val condition = AreaFilterCondition().apply {
            fatherId = areaId
        }
        return areaClassService.queryAreaClasses(condition)
    }

    /**
     * Maps area id to outline points in string order. A null planRawSize gives an empty map, areas
     * without a position get no entry, and a repeated id replaces the earlier entry.
     */
    fun getSubAreaPointMap(
            planRawSize: Point?, subAreas: List<AreaClass>, drawSize: Int
    ): HashMap<Long, List<PointF>> {
        return HashMap<Long, List<PointF>>().apply {
            if (planRawSize != null) {
                for (area in subAreas) {
                    val drawingPositionStr = area.getLocationByDrawingPosition(drawSize)
                    if (!TextUtils.isEmpty(drawingPositionStr)) {
                        val subAreaPoint = mutableListOf<PointF>()
                        val drawingPositionArr = drawingPositionStr!!.split("|").toTypedArray()
                        for (item in drawingPositionArr) {
                            val xy = item.split(",").toTypedArray()
                            // A malformed pair is not caught here, so it ends the whole call.
                            val currentPoint = PointConvertUtil.toScreenPointF(PointF(xy[0].toFloat(), xy[1].toFloat()), planRawSize)
                            subAreaPoint.add(currentPoint)
                        }
                        this[area.id] = subAreaPoint
                    }
                }
            }
        }
    }
}
