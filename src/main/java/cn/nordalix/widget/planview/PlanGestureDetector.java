package cn.nordalix.widget.planview;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Detects taps and long presses on a plan; the listener overrides only the gestures it needs.
 */
public class PlanGestureDetector extends GestureDetector {

    public abstract static class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    public PlanGestureDetector(Context context, GestureListener listener) {
        super(context, listener);
    }
}
