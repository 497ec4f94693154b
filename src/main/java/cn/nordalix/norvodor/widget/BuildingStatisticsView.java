/*
 * Draws a horizontal status chart for one area: each direct child area becomes a labelled row, and
 * each child of a row becomes a bar coloured by its situation code. setData queries the rows and
 * their children through AreaManager, caches the children and the situation per area id, then
 * invalidates. onDraw recomputes sizes from the view's current dimensions and draws labels, axes
 * and bars in that order. The order matters because the label pass widens labelWidth, and the axis
 * and bar passes use it as their left edge. Nothing is drawn until setData has supplied at least
 * one row.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.domain.biz.AreaFilterCondition;
import cn.nordalix.norvodor.domain.statistics.StatisticsCategoryAreaStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 楼栋统计视图
 */
public class BuildingStatisticsView extends View {

    /** 宽度 */
    private int width = 1;
    /** 高度 */
    private int height = 1;
    /** 标签宽度 */
    private float labelWidth = 30.0f;
    /** 行高 */
    private int rowHeight = 1;
    /** 柱子的高度 */
    private int barHeight = 1;
    /** 区域里的最大项目数 */
    private int maxItemCount = 1;
    /** 区域列表 */
    private List<Area> areas = new ArrayList<>();
    /** 区域 <-> 子项 */
    private LongSparseArray<List<Area>> childAreasById = new LongSparseArray<>();
    /** 区域 id <-> 状态 */
    private LongSparseArray<Integer> situationById = new LongSparseArray<>();
    /** 柱子画笔 */
    private Paint barPaint = new Paint();
    /** 边框画笔 */
    private Paint borderPaint = new Paint();
    /** 文本画笔 */
    private Paint textPaint = new Paint();
    /** 坐标线画笔 */
    private Paint axisPaint = new Paint();
    /** 灰色 */
    private int grayColor = 0;
    /** 橘黄色 */
    private int orangeColor = 0;
    /** 浅蓝色 */
    private int lightBlueColor = 0;
    /** 草绿色 */
    private int lawnGreenColor = 0;

    public BuildingStatisticsView(Context context) {
        super(context);

        initPaints();
    }

    public BuildingStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * 设置统计数据
     */
    public void setData(Area area, List<StatisticsCategoryAreaStatus> statuses) {
        // 获取要显示的楼层列表
        AreaFilterCondition condition = new AreaFilterCondition();
        // The same condition object is reused: first it lists the children of the given area, then
        // the loop below re-points it at each row.
        condition.setFatherId(area.getId());
        areas = AreaManager.getInstance().queryAreas(condition);
        // Rows are drawn top to bottom in the reverse of the query's order.
        Collections.reverse(areas);
        maxItemCount = 1;
        for (Area oneArea : areas) {
            condition.setFatherId(oneArea.getId());
            List<Area> child = AreaManager.getInstance().queryAreas(condition);
            // 缓存一下
            childAreasById.put(oneArea.getId(), child);
            // maxItemCount is reset to 1 above and only raised here, so it holds the largest child
            // count of the current building.
            if (child.size() > maxItemCount) {
                maxItemCount = child.size();
            }
        }
        // 缓存状态数据
        situationById.clear();
        // Any area id without a status here later reads as situation 0 and is drawn as an empty
        // outline.
        for (StatisticsCategoryAreaStatus status : statuses) {
            situationById.put(status.getArea_id(), status.getSituation());
        }

        invalidate();
    }

    /**
     * 绘制实际内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps updateSizes from dividing by a row count of zero.
        if (areas.isEmpty()) {
            return;
        }
        updateSizes();
        // 绘制楼层标签
        drawLabels(canvas);
        // 绘制坐标轴
        drawAxis(canvas);
        // 绘制状态柱
        drawBars(canvas);
    }

    /**
     * 计算各个数据项目的高度和宽度
     */
    private void updateSizes() {
        width = this.getWidth();
        height = this.getHeight();
        // 20 pixels are kept below the rows for the horizontal axis. With integer division, height
        // 420 and 4 rows give rowHeight 100 and barHeight 95, leaving a 5-pixel gap between rows.
        rowHeight = (height - 20) / areas.size();
        barHeight = rowHeight - 5;
        // Rows shorter than 5 pixels would give a negative bar height, so it is clamped to 1.
        if (barHeight < 0) {
            barHeight = 1;
        }
    }

    /**
     * 绘制楼层标签
     */
    private void drawLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);

        // 计算一下label的宽度
        for (Area area : areas) {
            // labelWidth starts at 30 and is only ever raised here, to the widest name plus 5
            // pixels, so it keeps its largest value across redraws and data changes.
            float lable = textPaint.measureText(area.getName()) + 5.0f;
            if (lable > labelWidth) {
                labelWidth = lable;
            }
        }
        // 文本行要居中
        float margin = (rowHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        // The baseline of row i is i * rowHeight + margin. fontMetrics.top is negative, so e.g.
        // rowHeight 100, top -30 and bottom 8 give a margin of 61.
        for (int i = 0; i < areas.size(); i ++) {
            canvas.drawText(areas.get(i).getName(), 0, i * rowHeight + margin, textPaint);
        }
    }

    /**
     * 绘制坐标轴
     */
    private void drawAxis(Canvas canvas) {
        // 坐标轴
        canvas.drawLine(labelWidth, 0, labelWidth, areas.size() * rowHeight + 20, axisPaint);
        // The horizontal axis sits 20 pixels below the last row, in the space updateSizes
        // reserves, and runs from labelWidth to the right edge.
        canvas.drawLine(labelWidth, areas.size() * rowHeight + 20, width, areas.size() * rowHeight + 20, axisPaint);

    }

    /**
     * 绘制条形图
     */
    private void drawBars(Canvas canvas) {
        // 按行进行循环
        for (int i = 0; i < areas.size(); i ++) {
            drawAreaBars(canvas, areas.get(i), i);
        }
    }

    /**
     * 绘制楼层对应楼层项目
     */
    private void drawAreaBars(Canvas canvas, Area floor, int row) {

        // Relies on setData having cached the children for this row; a row with no children draws
        // no bars.
        List<Area> childs = childAreasById.get(floor.getId());
        int barCount = childs.size();

        // 计算条形总宽度（不超过 maxItemCount * 60px），在一行上尽可能居中显示
        float barWidth = width - labelWidth;
        float barPadding = 0;
        // The total bar width is capped at maxItemCount * 60 and centred. For example, width 800,
        // labelWidth 100 and maxItemCount 5 leave 700 available, capped to 300 with 200 of padding
        // on each side. Three children then get bars 95 wide at x = 300, 400 and 500, 5-pixel gaps
        // included. Every row shares the cap, so rows with fewer children get wider bars.
        if (barWidth > maxItemCount * 60) {
            barWidth = maxItemCount * 60;
            // 居中
            barPadding = (width - labelWidth - barWidth) / 2;
        }

        // 计算每个“条”的宽度和分隔的宽度
        barWidth = barWidth / barCount - 5;
        // Bars start 1 pixel below the row's top edge and are barHeight tall.
        int y = row * rowHeight + 1;
        for (int i = 0; i < barCount; i ++) {
            Area child = childs.get(i);
            // 绘制柱形
            // 居中显示
            drawBar(canvas, labelWidth + barPadding + i * barWidth + i * 5,
                    y,
                    barWidth,
                    // 状态
                    situationById.get(child.getId(), 0));
        }

    }

    /**
     * 绘制单个条形图
     */
    private void drawBar(Canvas canvas, float x, float y, float width, int situation) {
        float endX = x + width;
        float endY = y + barHeight;
        // Situation codes 10, 20, 30 and 40 map to gray, orange, light blue and lawn green; any
        // other non-zero code falls back to gray.
        if (situation == 0) {
            // 状态为0时只绘制矩形框
            canvas.drawRect(x, y, endX, endY, borderPaint);
        } else {
            // 绘制实体，根据状态选择颜色
            switch (situation) {
                case 10:
                    barPaint.setColor(grayColor);
                    break;
                case 20:
                    barPaint.setColor(orangeColor);
                    break;
                case 30:
                    barPaint.setColor(lightBlueColor);
                    break;
                case 40:
                    barPaint.setColor(lawnGreenColor);
                    break;
                default:
                    barPaint.setColor(grayColor);
            }
            // barPaint is shared by all filled bars, so its colour is set again before each one.
            canvas.drawRect(x, y, endX, endY, barPaint);
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        Resources resources = getContext().getResources();
        // Colours are resolved once, when the view is constructed.
        grayColor = resources.getColor(R.color.gray);
        orangeColor = resources.getColor(R.color.orange);
        lightBlueColor = resources.getColor(R.color.lightblue);
        lawnGreenColor = resources.getColor(R.color.lawngreen);

        barPaint.setColor(grayColor);

        // borderPaint only strokes, so situation-0 bars appear as outlines.
        borderPaint.setColor(grayColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(30.0f);

        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(3.0f);
    }

}
