/*
 * A drawing view with a white background and black strokes that shows a centered hint string while
 * nothing has been drawn. Each of the three constructors calls initPaint, which also sets up a
 * separate fill paint used only for the hint.
 */
package cn.nordalix.house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import cn.nordalix.house.R;
import cn.nordalix.widget.photo.DIYPictureView;

import util.DensityUtils;

public class SignView extends DIYPictureView {

    private Context context;
    private Paint paint2 = new Paint();
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public SignView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setPaintColor(Color.BLACK);

        // 初始化画笔
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(getResources().getColor(R.color.plan_sub_area_name_bg));
        //设置文字大小
        paint2.setTextSize(DensityUtils.dp2px(getContext(), 16));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画提示文字
        int drawPathSize = this.getDrawPathSize();
        // The hint shows only when getDrawPathSize() returns 0 and isDrawing() is false, so it
        // disappears once a stroke begins.
        if (drawPathSize == 0 && !this.isDrawing()) {
            // The integer division happens before the float conversion, so a width of 301 gives x
            // = 150.
            float x = getWidth() / 2;
            float y = getHeight() / 2;
            //使文字绕中心点对齐
            paint2.getFontMetrics(fontMetrics);
            String areaName = context.getString(R.string.building_sign_whole_name);
            // The baseline is the centre minus the mean of top and bottom. For example, top -15
            // and bottom 4 put it 5.5 px lower.
            canvas.drawText(areaName, x - paint2.measureText(areaName) / 2, y - (fontMetrics.top + fontMetrics.bottom) / 2, paint2);
        }
    }
}
