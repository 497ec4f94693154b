/*
 * Turns area outlines stored on AreaClass records into drawing data: label centers and widths, a
 * single area's center point, and per-area lists of screen points. Each method picks an outline
 * with getLocationByDrawingPosition, splits it as "x,y|x,y|..." and converts the plan coordinates
 * through PointConvertUtil, using the plan's raw size. Both services are looked up through ARouter
 * once, when the object is first initialized, and are shared by all calls.
 */
package cn.nordalix.prirerio.biz.helper

import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import cn.nordalix.bizbase.entity.SubAreaDrawBean
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.util.common.PointConvertUtil
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import kotlin.math.abs

object AreaHelper {

    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)


    /**
     * Builds one bean per area that has both a non-empty location and a non-empty name; a null
     * areaList gives an empty list. Each center is the midpoint of the outline's bounding box, not
     * its centroid.
     */
    fun toSubAreaDrawBeans(areaList: List<AreaClass>?, planRawSize: Point?, drawPosition: Int): List<SubAreaDrawBean> {
        val beans = ArrayList<SubAreaDrawBean>()

        areaList?.let {
            for (area in areaList) {
                val location = area.getLocationByDrawingPosition(drawPosition)
                if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(area.name)) {
                    val subAreaDrawBean = SubAreaDrawBean()
                    try {
                        // Location is stored as "x,y|x,y|..."
                        val locationList = location!!.split("|").toTypedArray()
                        // TreeSets sort the values and drop duplicates, so first() and last() are
                        // the minimum and maximum. For "10,20|30,5|20,40" the x set is {10,20,30}
                        // and the y set is {5,20,40}, giving the center (20, 22).
                        val locationArray1 = TreeSet<Float>()
                        val locationArray2 = TreeSet<Float>()
                        for (pointStr in locationList) {
                            val point = pointStr.split(",").toTypedArray()
                            locationArray1.add(java.lang.Float.valueOf(point[0]))
                            locationArray2.add(java.lang.Float.valueOf(point[1]))
                        }
                        val labelPoint = Point()
                        labelPoint.x = ((locationArray1.first() + locationArray1.last()) / 2).toInt()
                        // toInt truncates, so the 22.5 in the example becomes 22 before the point
                        // is converted.
                        labelPoint.y = ((locationArray2.first() + locationArray2.last()) / 2).toInt()
                        val labelPointF = PointConvertUtil.toPointF(labelPoint, planRawSize)
                        subAreaDrawBean.areaId = area.id
                        subAreaDrawBean.center = labelPointF
                        // Width is the horizontal span (max x minus min x) scaled to screen size;
                        // no height is stored.
                        subAreaDrawBean.areaWidth = PointConvertUtil.scaleToScreen(abs(locationArray1.first() - locationArray1.last()), planRawSize).toInt()
                        subAreaDrawBean.name = area.name
                        beans.add(subAreaDrawBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

        }

        return beans
    }

    /**
     * Uses the same bounding-box midpoint as toSubAreaDrawBeans but keeps it as a float. If the
     * area is missing, its location is empty or parsing fails, labelPoint stays at (0,0), and that
     * origin is still converted and returned.
     */
    fun getAreaCenterPoint(planRawSize: Point, areaId: Long, drawPosition: Int): PointF {
        val labelPoint = PointF()
        val area = areaClassService.getAreaClass(areaId)
        area?.let {
            val location = it.getLocationByDrawingPosition(drawPosition)
            if (!TextUtils.isEmpty(location)) {
                try {
                    val locationList = location!!.split("|").toTypedArray()
                    val locationArray1 = TreeSet<Float>()
                    val locationArray2 = TreeSet<Float>()
                    for (pointStr in locationList) {
                        val point = pointStr.split(",").toTypedArray()
                        locationArray1.add(point[0].toFloat())
                        locationArray2.add(point[1].toFloat())
                    }
                    labelPoint.x = (locationArray1.first() + locationArray1.last()) / 2
                    labelPoint.y = (locationArray2.first() + locationArray2.last()) / 2
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return PointConvertUtil.toScreenPointF(labelPoint, planRawSize)

    }

    /**
     * Returns the direct children of fatherId, as filtered by the service's fatherId condition.
     */
    fun getSubAreas(fatherId: Long): List<AreaClass> {
        val filterCondition = AreaFilterCondition()
        filterCondition.fatherId = fatherId
        return areaClassService.queryAreaClasses(filterCondition)
    }

    /**
     * A null planRawSize gives an empty map, and areas with an empty location are left out. Points
     * keep their stored order and duplicates, unlike the TreeSets above. There is no catch here,
     * so a malformed pair throws to the caller.
     */
    fun getSubAreaPointsMap(planRawSize: Point?, subAreas: List<AreaClass>, drawPosition: Int): HashMap<Long, ArrayList<PointF>> {
        val pointFMap = HashMap<Long, ArrayList<PointF>>()

        if(planRawSize != null) {
            for (subArea in subAreas) {
                val subLocation = subArea.getLocationByDrawingPosition(drawPosition)
                if (!TextUtils.isEmpty(subLocation)) {
                    val subLocationList = subLocation!!.split("|").toTypedArray()
                    val subPointFs = ArrayList<PointF>()
                    for (pointStr in subLocationList) {
                        val point = pointStr.split(",").toTypedArray()
                        subPointFs.add(PointConvertUtil.toScreenPointF(PointF(point[0].toFloat(), point[1].toFloat()), planRawSize))
                    }
                    // Keyed by area id, so a later sub-area with the same id replaces an earlier
                    // one.
                    pointFMap[subArea.id] = subPointFs
                }
            }
        }
        return pointFMap
    }
}
