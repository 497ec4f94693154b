/*
 * Draws an outlined copy of its own text behind itself. A second, disabled EditText built from the
 * same constructor arguments is kept in step for text, hint, measuring, layout, scroll and layout
 * params. Its paint is set to stroke style, white and width 4 by default. While the stroke is
 * enabled, onDraw draws that copy onto the same canvas before the normal text, so the outline
 * surrounds the filled glyphs. setStroke switches the outline and its colour and then requests a
 * redraw.
 */
package cn.nordalix.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.widget.R;

/**
 * 带描边的EditText
 */
public class StrokeEditText extends AppCompatEditText {

    /**
     * Not added to any parent here; only this view's overrides measure, lay out and draw it.
     */
    private EditText strokeText;
    private boolean strokeEnabled = false;
    private int strokeColor;


    public StrokeEditText(Context context) {
        super(context);
        // Created after super returns, so callbacks made during the super constructor see null,
        // which is why onTextChanged checks for it.
        strokeText = new EditText(context);
        initPaint();
    }

    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new EditText(context, attrs);
        initPaint();
    }

    public StrokeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeText = new EditText(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public void initPaint() {
        strokeText.setEnabled(false);
        // Default outline colour until setStroke is called.
        strokeColor = getContext().getResources().getColor(R.color.white);

        Paint strokePaint = strokeText.getPaint();
        // STROKE style with width 4 draws only the glyph outlines, not filled text.
        strokePaint.setStrokeWidth(4); // 描边宽度
        strokePaint.setStyle(Paint.Style.STROKE); // 描边种类
        strokeText.setTextColor(strokeColor); //  描边颜色
        strokeText.setHintTextColor(strokeColor);
        // Matching gravity keeps the outline aligned with this view's text.
        strokeText.setGravity(getGravity());
    }

    /**
     * 设置描边
     *
     * @param enable     是否描边
     * @param strokeColor 描边颜色
     */
    public void setStroke(boolean enable, int strokeColor) {
        strokeEnabled = enable;
        this.strokeColor = strokeColor;
        strokeText.setTextColor(strokeColor);
        strokeText.setHintTextColor(strokeColor);
        // postInvalidate requests a redraw so the outline appears or disappears.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            // Drawn first so the normal text from super.onDraw sits on top of its outline.
            strokeText.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy gets the same rectangle values so both texts line up.
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Editable text = strokeText.getText();
        // Copies the text only when it differs, then measures the copy with the same specs as this
        // view.
        if (text == null || !text.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);

        CharSequence hint = strokeText.getHint();
        // The hint is synced the same way, so an empty field still shows an outlined hint.
        if (hint == null || !hint.equals(getHint())) {
            strokeText.setHint(getHint());
            postInvalidate();
        }
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor before the copy exists.
        if (strokeText != null) {
            strokeText.setText(text);
        }
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Mirrors scrolling so the outline follows text that has scrolled inside the field.
        strokeText.scrollTo(horiz, vert);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Shares the params so the copy measures under the same size rules.
        strokeText.setLayoutParams(params);
    }

}
