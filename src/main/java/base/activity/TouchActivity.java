/*
 * Title-bar activity that keeps page statistics enabled and sends touches straight to the window.
 */
package base.activity;

import android.view.MotionEvent;

import app.base3.TitleActivity;

public class TouchActivity extends TitleActivity {
    /**
     * 直接将触摸事件交给窗口分发，跳过 Activity 自身的处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Skipping the Activity step means onUserInteraction and onTouchEvent never run for these
        // events.
        return getWindow().superDispatchTouchEvent(ev);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }
}
