/*
 * An EditText for a measured value that never opens the soft keyboard when it gains focus. It
 * switches between empty, filled and focused background drawables, and it grabs focus on every
 * touch. The backgrounds are set from applyValue and from focus changes, so whichever of the two
 * runs last decides what is shown.
 */
package cn.nordalix.prirerio.ui.widget.measure;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.prirerio.R;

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
     * Looks up setShowSoftInputOnFocus by reflection and calls it with false. Any failure only
     * prints the stack trace, and the keyboard behaviour stays at its default.
     */
    private void disableSoftInputOnFocus() {
        try {
            final Method method = EditText.class.getMethod(
                    "setShowSoftInputOnFocus"
                    , boolean.class);
            method.setAccessible(true);
            method.invoke(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty. If the field has focus, this replaces the focused
     * background until focus changes again.
     */
    public void applyValue(String value) {
        setText(value);
        if (TextUtils.isEmpty(value)) {
            setBackgroundResource(R.drawable.owner_bg_measure_value_empty);
        } else {
            setBackgroundResource(R.drawable.owner_bg_measure_value_not_empty);
        }

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 监控控件焦点变化设置默认背景
        // 失去焦点恢复默认状态
        if (!focused) {
            // getText can return null here; null and empty text both get the empty background.
            Editable editable = getText();
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                this.setBackgroundResource(R.drawable.owner_bg_measure_value_not_empty);
            } else {
                this.setBackgroundResource(R.drawable.owner_bg_measure_value_empty);
            }
        }
        // 获取焦点时设置外部边框高亮
        else {
            this.setBackgroundResource(R.drawable.owner_bg_measure_value_normal_focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The result from the superclass is discarded, and the method always returns true, so
        // every touch is consumed.
        super.onTouchEvent(event);
        // Focus is only requested when the view is focusable; a non-focusable view still consumes
        // the event.
        if (isFocusable())  //判断是否可以获取焦点
        {
            requestFocus();//获取焦点
            requestFocusFromTouch(); //从触摸事件中获取焦点
        }
        return true;
    }
}
