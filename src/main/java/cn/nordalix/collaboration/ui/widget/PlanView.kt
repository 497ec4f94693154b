/*
 * Floor-plan view that loads a drawing by md5, outlines and selects the child areas of an Area,
 * and lets the user place issue markers. setArea loads the image from a local file or downloads it
 * on an io thread. Either way, loadImage, reloadAreaIssues and buildSubAreaLocations then run in
 * that order. Taps and long presses arrive in source coordinates from BasePlanView, and drawMode
 * picks the marker layer that onDraw paints over the areas: 1 issue dots, 2 a dragged pin, 3 fixed
 * pin positions. A picked point goes to OnAddOrEditIssueListener in plan coordinates.
 */
package cn.nordalix.collaboration.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import app.base2.BaseApplication
import area.AreaLocator
import cn.nordalix.bizbase.entity.SubAreaDrawBean
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.entity.bo.IssuePosition
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.PointConvertUtil
import cn.nordalix.widget.planview.BasePlanView
import util.DensityUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.sqrt
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

class PlanView : BasePlanView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    /**
     * area supplies the child areas, and drawingPosition chooses which of each child's locations
     * is used. setArea is the only method here that sets either.
     */
    private var area: Area? = null
    private var drawingPosition: Int = 0
    private var areaList: ArrayList<Area>? = null
    private var subAreaDrawBeans: List<SubAreaDrawBean>? = null
    /**
     * Keyed by area id. Each value is that area's outline polygon in source coordinates, used both
     * for drawing and by findIssueIdAt.
     */
    private var issueMap: HashMap<Long, ArrayList<PointF>>? = null
    private var fileMd5: String? = ""

    interface OnCircleClickListener
    interface OnLongPressDeleteListener

    var mOnCircleClickListener: OnCircleClickListener?
        get() = null
        set(value) {
        }

    fun setOnCircleClickListener(listener: OnCircleClickListener?) {
    }

    var mOnLongPressDeleteListener: OnLongPressDeleteListener?
        get() = null
        set(value) {
        }

    fun setOnLongPressDeleteListener(listener: OnLongPressDeleteListener?) {
    }

    private var showIssueByPin = false
    /**
     * Set once in initPaints; it fills the dots drawn in drawMode 1.
     */
    private var issueColor: Int = 0

    fun setIsShowIssueByPin(isShowIssueByPin: Boolean) {
        showIssueByPin = isShowIssueByPin
    }

    interface OnAddOrEditIssueListener {
        fun onIssueAddOrEdit(issuePosition: IssuePosition, isEdit: Boolean)
    }

    private var onAddOrEditIssueListener: OnAddOrEditIssueListener? = null
    var mOnAddOrEditIssueListener: OnAddOrEditIssueListener?
        get() = onAddOrEditIssueListener
        set(value) {
            onAddOrEditIssueListener = value
        }

    fun setOnAddOrEditIssueListener(listener: OnAddOrEditIssueListener?) {
        onAddOrEditIssueListener = listener
    }

    /**
     * Source-coordinate point the dragged pin follows in drawMode 2; initPaints resets it to the
     * origin.
     */
    private var pinPoint: PointF? = null

    /**
     * Decoded on first use only. Its width and height also set the drag bounds and the release
     * offset in onTouchEvent.
     */
    private val mPinBitmapLazy: Lazy<Bitmap> = lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_planview_pin)
    }

    private val mPinBitmap: Bitmap
        get() = mPinBitmapLazy.value

    companion object {
        /**
         * Set to 7 dp in pixels by initPaints. It is the dot radius, and twice its value is the
         * tap hit radius in view pixels.
         */
        private var circleRadius: Int = 0
        /**
         * Runs on the io scheduler from downloadFileByMd5. It downloads the file keyed by md5 to a
         * path built from the "collaboration" media directory and the md5, then emits whatever
         * path the downloader returns.
         */
        private fun fetchFileByMd5(
            planView: PlanView,
            md5: String,
            emitter: ObservableEmitter<String>
        ) {
            emitter.onNext(
                ResourceDownloader.downloadFileByKey(
                    md5,
                    FileDirUtil.appendInitialDir(
                        FileDirUtil.getMediaDir(
                            planView.context,
                            "collaboration",
                            1,
                            0
                        ), md5
                    ),
                    false
                )
            )
        }

        /**
         * Runs on the main thread after both success and error. An empty or null path reports
         * onLoadFailed; otherwise the same load sequence as the local-file branch of setArea runs.
         */
        private fun onFileLoaded(planView: PlanView, path: String?) {
            if (TextUtils.isEmpty(path)) {
                planView.loadPlanListener?.onLoadFailed()
                Logger.log("读取户型失败")
                return
            } else {
                planView.loadImage(path)
                // Must run before buildSubAreaLocations, because it removes children without a
                // location for drawingPosition from areaList, which is then passed in.
                planView.reloadAreaIssues()
                planView.issueMap = AreaManager.getInstance()?.buildSubAreaLocations(planView.planInfo, planView.areaList, planView.drawingPosition)
            }
        }
    }

    // 绘制模式：1 绘制问题点，2 拖动图钉，3 绘制图钉位置
    private var drawMode: Int = 1
    private var issueClickable: Boolean = true
    private var addAndEditIssueEnable: Boolean = true
    private var selectedAreaIds = ArrayList<Long>()
    private var fillPaint = Paint()
    private var strokePaint = Paint()
    private var selectPaint = Paint()
    private var issues: List<IssuePosition> = ArrayList()
    private var pinPaint = Paint()
    private var pinAnchorX = 0.5f // 图钉底在底部中央
    private var pinAnchorY = 0.8f // 图钉内容从底部y=0.8开始算
    /**
     * Drawn only in drawMode 3, and setOnlyOnePinPosition keeps it to a single entry. Each entry
     * needs non-null pos_x and pos_y because drawPinPositions dereferences both.
     */
    val pinPositionList: MutableList<IssuePosition> = ArrayList()

    fun setIssueClickable(issueClickable: Boolean) {
        this.issueClickable = issueClickable
    }

    fun setAddAndEditIssueEnable(addAndEditIssueEnable: Boolean) {
        this.addAndEditIssueEnable = addAndEditIssueEnable
    }

    fun switchToPinMode() {
        drawMode = 3
        invalidate()
    }

    /**
     * Euclidean distance in source units, rounded half up by adding 0.5 before truncation: from
     * (0,0) to (3,4) gives 5, and a raw 2.6 gives 3.
     */
    fun distance(p1: PointF, p2: PointF): Int {
        val disX = p2.x - p1.x
        val disY = p2.y - p1.y
        val fDis = sqrt((disX * disX + disY * disY).toDouble())
        return (fDis + 0.5).toInt()
    }

    /**
     * With issueClickable on, a tap that hits any entry in issues does nothing here. Only a miss,
     * with editing enabled and strictly inside the image width, picks a new position. With
     * issueClickable off, hit testing is skipped and isInImage decides instead.
     */
    override fun onSourceClick(clickPointOnSource: PointF) {
        super.onSourceClick(clickPointOnSource)
        Logger.log("planview click on source: (" + clickPointOnSource.x + "," + clickPointOnSource.y + ")")
        if (issueClickable) {
            if (!hitTestIssue(clickPointOnSource) && addAndEditIssueEnable) {
                if (clickPointOnSource.x > 0 && clickPointOnSource.x < sWidth) {
                    onIssuePositionPicked(clickPointOnSource)
                }
            }
        } else if (addAndEditIssueEnable) {
            if (isInImage(clickPointOnSource)) {
                onIssuePositionPicked(clickPointOnSource)
            }
        }
    }

    /**
     * A long press strictly inside the image width enters drawMode 2 with the pin at the press
     * point. onTouchEvent then drags the pin until release.
     */
    override fun onSourceLongPress(clickPointOnSource: PointF) {
        super.onSourceLongPress(clickPointOnSource)
        if (addAndEditIssueEnable) {
            if (clickPointOnSource.x > 0 && clickPointOnSource.x < sWidth) {
                startPinPlacing(clickPointOnSource)
            }
        }
    }

    private fun startPinPlacing(point: PointF) {
        drawMode = 2
        pinPoint = point
        invalidate()
    }

    /**
     * An issue is hit when its view-pixel distance from the tap (source distance times scale)
     * truncates to less than 2 × circleRadius. With circleRadius 21 and scale 0.5, a source
     * distance of 80 gives 40, a hit, while 90 gives 45, a miss. Issues with a null coordinate are
     * never hit.
     */
    private fun hitTestIssue(pointOnSource: PointF): Boolean {
        val iterator = ArrayList<IssuePosition>()
        for (item in issues) {
            if (item.pos_x == null || item.pos_y == null) {
                continue
            }
            val sPoint = PointConvertUtil.toPointF(
                Point(item.pos_x!!.toInt(), (item.pos_y!!.toInt())), planInfo
            )!!
            val disS = (distance(sPoint, pointOnSource)) * scale
            if (disS.toInt() < circleRadius * 2) {
                iterator.add(item)
            }
        }
        return iterator.size > 0
    }

    /**
     * Without a listener, the pick is dropped and the mode stays unchanged. isEdit is true when
     * the point lies inside one of the area polygons in issueMap. The view switches to drawMode 3
     * before the callback, so pinPositionList is what shows afterwards.
     */
    private fun onIssuePositionPicked(pointOnSource: PointF) {
        val listener = onAddOrEditIssueListener
        if (listener != null) {
            val issuePosition = IssuePosition()
            val point = PointConvertUtil.toPoint(pointOnSource, planInfo)
            issuePosition.pos_x = point.x
            issuePosition.pos_y = point.y
            val id = findIssueIdAt(pointOnSource)
            switchToPinMode()
            listener.onIssueAddOrEdit(issuePosition, id != null)
        }
    }

    /**
     * Without a network connection nothing starts and no failure is reported. Stream errors go to
     * onFileLoaded with null, so they surface as onLoadFailed.
     */
    private fun downloadFileByMd5(md5: String) {
        if (NetworkUtil.isNetworkConnected(BaseApplication.getAppContext())) {
            val planView = this@PlanView
            Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> -> fetchFileByMd5(planView, md5, emitter) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ path: String? -> onFileLoaded(planView, path) }, { _: Throwable -> onFileLoaded(planView, null) })
        }
    }

    /**
     * Called from the two-argument constructor, to which the one-argument constructor delegates,
     * so resources and paints are ready before the first draw.
     */
    private fun initPaints() {
        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        issueColor = resources.getColor(R.color.theme_primary_v2)
        circleRadius = DensityUtils.dp2px(context, 7f)
        // 绘制轮廓的画笔
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.RED
        strokePaint.strokeWidth = DensityUtils.toPxFloat(context, 1f)
        // 绘制选择过的区域色块的画笔
        selectPaint.style = Paint.Style.FILL
        selectPaint.color = resources.getColor(R.color.base_drawing_area_select)
        selectPaint.strokeWidth = DensityUtils.toPxFloat(context, 1f)
        pinPoint = PointF()
        pinPaint.isAntiAlias = true
    }

    /**
     * Layers paint in order: area outlines first, then sub-areas, then the mode-specific markers
     * on top. Nothing of this view's own is drawn until isReady.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isReady) { // 如果不可用，则不绘制
            return
        }
        // 绘制区域路径
        drawAreaPaths(canvas)
        // 绘制子区域
        drawSubAreas(canvas)
        when (drawMode) {
            1 -> drawIssueDots(canvas)
            2 -> drawPin(canvas)
            3 -> drawPinPositions(canvas)
        }
    }

    /**
     * With anchor 0.8, the bitmap is lifted 1.8 heights above the finger. For a 100 px bitmap at
     * view y 500, its top is at 320 and its bottom at 420, so the finger does not hide the pin
     * tip.
     */
    private fun drawPin(canvas: Canvas) {
        if (pinPoint != null) {
            val vPoint = sourceToViewCoord(pinPoint!!)!!
            val left = vPoint.x - mPinBitmap.width * pinAnchorX
            val top = vPoint.y - mPinBitmap.height * (1 + pinAnchorY)
            canvas.drawBitmap(mPinBitmap, left, top, pinPaint)
        }
    }

    /**
     * Only the first entry of issues is drawn, and an entry with a null coordinate draws nothing.
     * In pin form, the bitmap's bottom centre sits on the point.
     */
    private fun drawIssueDots(canvas: Canvas) {
        if (issues.isNotEmpty()) {
            val p: IssuePosition = issues[0]
            if (p.pos_x == null || p.pos_y == null) {
                return
            }
            fillPaint.color = issueColor
            val vPoint = sourceToViewCoord(
                PointConvertUtil.toPointF(
                    Point(p.pos_x!!.toInt(), p.pos_y!!.toInt()), planInfo
                )
            )!!
            if (showIssueByPin) {
                // Coordinates that are both at or below zero mark an unlocated issue. This check
                // applies only to pin form, so such an issue still gets a dot.
                if (p.pos_x!!.toInt() <= 0 && p.pos_y!!.toInt() <= 0) {
                    //如果问题为未定位的，不绘制问题图钉
                    return
                }
                val left = vPoint.x - mPinBitmap.width * pinAnchorX
                val top = vPoint.y - mPinBitmap.height
                canvas.drawBitmap(mPinBitmap, left, top, pinPaint)
            } else {
                canvas.drawCircle(vPoint.x, vPoint.y, circleRadius.toFloat(), fillPaint)
            }
        }
    }

    private fun drawPinPositions(canvas: Canvas) {
        var i = 0
        val sizes = pinPositionList.size
        while (i < sizes) {
            val p = pinPositionList[i]
            val vPoint = sourceToViewCoord(
                PointConvertUtil.toPointF(
                    Point(p.pos_x!!.toInt(), p.pos_y!!.toInt()), planInfo
                )
            )!!
            val left = vPoint.x - mPinBitmap.width * pinAnchorX
            val top = vPoint.y - mPinBitmap.height
            canvas.drawBitmap(mPinBitmap, left, top, pinPaint)
            i++
        }
    }

    /**
     * Polygons are reprojected from source to view coordinates on every frame, so outlines follow
     * scale and position changes. The fill is drawn after the red stroke, over it, and only for
     * ids in selectedAreaIds.
     */
    private fun drawAreaPaths(canvas: Canvas) {
        if (issueMap != null) {
            issueMap!!.entries.map { areaPathLocationMap ->
                val path = Path()
                var i = 0
                val size = areaPathLocationMap.value.size
                while (i < size) {
                    val point = sourceToViewCoord(areaPathLocationMap.value[i])!!
                    if (i == 0) {
                        path.moveTo(point.x, point.y)
                    } else {
                        path.lineTo(point.x, point.y)
                    }
                    i++
                }
                path.close()
                canvas.drawPath(path, strokePaint)
                //如果选中，绘制填充色
                if (selectedAreaIds.contains(areaPathLocationMap.key)) {
                    canvas.drawPath(path, selectPaint)
                }
            }
        }
    }

    private fun drawSubAreas(canvas: Canvas) {
        if (subAreaDrawBeans != null) {
            subAreaDrawBeans!!.map { subAreaDrawBean ->
                drawSubArea(canvas, subAreaDrawBean)
            }
        }
    }

    /**
     * Returns the id of the area polygon that contains the point. It returns null when issueMap is
     * unset or AreaLocator reports -1.
     */
    private fun findIssueIdAt(pointOnSource: PointF): Long? {
        var id: Long? = null
        if (issueMap != null) {
            val areaPathLocationId = AreaLocator.findAreaId(pointOnSource, issueMap!!)
            if (areaPathLocationId != -1L) {
                id = areaPathLocationId
            }
        }
        return id
    }

    /**
     * In drawMode 2 every event is consumed, so the base class gets no touch input while the pin
     * is dragged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawMode == 2) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val currentPointOnSource = viewToSourceCoord(event.x, event.y)!!
                    val currentPoint = PointF(currentPointOnSource.x, currentPointOnSource.y)
                    // 图钉头部超出视图顶部时，不更新坐标
                    if (event.y < mPinBitmap.height / 2) {
                        invalidate()
                    } else {
                        // 控制不越界
                        if (currentPoint.x < 0 || currentPoint.x > sWidth) {
                            invalidate()
                        } else {
                            pinPoint = currentPoint
                            invalidate()
                        }
                    }
                }
                // Picks the point at event.y minus 0.8 bitmap heights, which is where drawPin put
                // the bitmap's bottom. With a 100 px bitmap released at y 500, the picked view y
                // is 420.
                MotionEvent.ACTION_UP -> {
                    drawMode = 3
                    invalidate()
                    val clickPointOnSource = viewToSourceCoord(event.x, event.y - mPinBitmap.height * pinAnchorY)!!
                    onIssuePositionPicked(clickPointOnSource)
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Resets showIssueByPin to false, so setIsShowIssueByPin must be called after this for issues
     * to draw as pins.
     */
    fun setIssueList(issues: List<IssuePosition>) {
        drawMode = 1
        showIssueByPin = false
        this.issues = issues
        invalidate()
    }

    fun setOnlyOnePinPosition(pinPosition: IssuePosition) {
        pinPositionList.clear()
        pinPositionList.add(pinPosition)
        this.invalidate()
    }

    /**
     * A null md5 leaves the current image and polygons in place, though area, position and
     * selection are still replaced. A local file loads synchronously on the calling thread;
     * otherwise downloadFileByMd5 loads it later.
     */
    fun setArea(
        md5: String?,
        area: Area?,
        selectedIds: List<Long>?,
        drawingPosition: Int
    ) {
        fileMd5 = md5
        this.area = area
        this.drawingPosition = drawingPosition
        selectedAreaIds.clear()

        if (selectedIds != null) {
            selectedAreaIds.addAll(selectedIds)
        }

        if (md5 != null) {
            val fileService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
            val path = fileService.getFilePathByMd5(md5)
            val drawingFile = File(path)
            if (!TextUtils.isEmpty(path) && drawingFile.exists() && drawingFile.isFile) {
                loadImage(path)
                reloadAreaIssues()
                issueMap = AreaManager.getInstance()?.buildSubAreaLocations(planInfo, areaList, this.drawingPosition)
            } else {
                downloadFileByMd5(md5)
            }
        }
    }

    /**
     * A null area returns early and keeps the previous areaList. subAreaDrawBeans is rebuilt only
     * when planInfo is non-null.
     */
    private fun reloadAreaIssues() {
        if (area == null) {
            return
        }
        areaList = AreaManager.getInstance()?.getChildAreas(area?.id)
        if (areaList != null) {
            val iterator = areaList!!.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val location = item.getLocationByDrawingPosition(this.drawingPosition)
                // Children with no location for this drawing are removed from areaList in place,
                // so they are neither drawn nor passed to buildSubAreaLocations.
                if (TextUtils.isEmpty(location)) {
                    iterator.remove()
                }
            }
            if (planInfo != null) {
                subAreaDrawBeans = AreaManager.getInstance()?.buildSubAreaDrawBeans(areaList, planInfo, this.drawingPosition)
            }
        }
    }
}
