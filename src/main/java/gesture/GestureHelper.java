package gesture;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Pinch zoom for a view: follows two-finger scaling, keeps the zoom within MIN_ZOOM..MAX_ZOOM and
 * tells the gesture callback on each step. The container is the view's own box, the content is
 * that box scaled by the zoom.
 */
public class GestureHelper {
    public static final float MIN_ZOOM = 0.5F;
    public static final float MAX_ZOOM = 2.0F;

    /**
     * Told at each zoom step with the pinch centre; degrees is always 0 (no rotation).
     */
    public interface GestureCallback {
        void onProgress(float x, float y, float degrees);
    }

    private final ScaleGestureDetector scaleDetector;
    private final Rect containerRect = new Rect();
    private final Rect contentRect = new Rect();
    private float zoom = 1F;
    private ScrollCallback scrollCallback;
    private GestureCallback gestureCallback;

    public GestureHelper(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                if (gestureCallback != null) {
                    gestureCallback.onProgress(detector.getFocusX(), detector.getFocusY(), 0F);
                }
                return true;
            }
        });
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    /**
     * Sees every event the view gets, to keep the container box at the view's size.
     */
    public void dispatchTouch(View view, MotionEvent event) {
        containerRect.set(0, 0, view.getWidth(), view.getHeight());
        updateContent();
    }

    public void handleTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        updateContent();
    }

    public Rect getContainerRect() {
        return containerRect;
    }

    public Rect getContentRect() {
        return contentRect;
    }

    private void updateContent() {
        contentRect.set(0, 0, Math.round(containerRect.width() * zoom), Math.round(containerRect.height() * zoom));
    }
}
