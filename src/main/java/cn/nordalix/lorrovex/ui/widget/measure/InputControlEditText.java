/*
 * Text field for a measured value that does not raise the soft keyboard on focus and switches its
 * background between empty, filled and focused drawables. setMeasureValue and focus loss choose
 * the empty or filled drawable from the current text, and focus gain chooses the focused one.
 * Every touch is consumed and moves focus to this field.
 */
package cn.nordalix.lorrovex.ui.widget.measure;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.lorrovex.R;

import java.lang.reflect.Method;

public class InputControlEditText extends AppCompatEditText {

    public InputControlEditText(Context context) {
        this(context, null);
    }

    public InputControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableSoftInputOnFocus();
    }

    /**
     * setShowSoftInputOnFocus is looked up on EditText by reflection and called with false; if
     * that fails, the stack trace is printed and the field keeps its default behaviour.
     */
    private void disableSoftInputOnFocus() {
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text selects the empty background; any other text selects the filled one.
     */
    public void setMeasureValue(String text) {
        setText(text);
        if (TextUtils.isEmpty(text)) {
            setBackgroundResource(R.drawable.node_bg_measure_value_empty);
        } else {
            setBackgroundResource(R.drawable.node_bg_measure_value_not_empty);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setBackgroundResource(R.drawable.node_bg_measure_value_normal_focused);
        } else {
            Editable editable = getText();
            if (editable == null || TextUtils.isEmpty(editable.toString())) {
                setBackgroundResource(R.drawable.node_bg_measure_value_empty);
            } else {
                setBackgroundResource(R.drawable.node_bg_measure_value_not_empty);
            }
        }
    }

    /**
     * super handles the touch first, but its result is ignored and true is returned, so this view
     * consumes every event; focus is requested only when the view is focusable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (isFocusable()) {
            requestFocus();
            requestFocusFromTouch();
        }
        return true;
    }

}
