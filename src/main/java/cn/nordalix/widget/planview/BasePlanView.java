package cn.nordalix.widget.planview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.nordalix.bizbase.entity.SubAreaDrawBean;
import cn.nordalix.widget.R;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Base of the plan (drawing) views: shows a plan image that can be zoomed and panned, reports the
 * loading to a LoadPlanListener, turns taps and long presses into points of the plan image
 * (onSourceClick, onSourceLongPress) and draws the names of sub-areas.
 */
public class BasePlanView extends SubsamplingScaleImageView {

    /**
     * Told how loading a plan goes; each listener overrides the steps it needs.
     */
    public interface LoadPlanListener {
        default void onLoadStart() {
        }

        /**
         * The plan file is not on the device.
         */
        default void onPlanFileNotFound() {
        }

        default void onLoadSucceeded() {
        }

        default void onLoadFailed() {
        }

        /**
         * Called last, after success, failure or a missing file.
         */
        default void onLoadFinished() {
        }
    }

    protected LoadPlanListener loadPlanListener;
    /**
     * Size of the plan image in pixels, read when a plan file is loaded; null before that. Plan
     * points are converted against it (PointConvertUtil).
     */
    protected Point planInfo;
    private final Paint subAreaTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subAreaBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF subAreaBgRect = new RectF();

    private final GestureDetector gestureDetector;

    public BasePlanView(Context context) {
        this(context, null);
    }

    public BasePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isReady()) {
                    onSourceClick(viewToSourceCoord(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (isReady()) {
                    onSourceLongPress(viewToSourceCoord(e.getX(), e.getY()));
                }
            }
        });
        setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                if (loadPlanListener != null) {
                    loadPlanListener.onLoadSucceeded();
                    loadPlanListener.onLoadFinished();
                }
            }

            @Override
            public void onImageLoadError(Exception e) {
                if (loadPlanListener != null) {
                    loadPlanListener.onLoadFailed();
                    loadPlanListener.onLoadFinished();
                }
            }
        });
    }

    public void setLoadPlanListener(LoadPlanListener loadPlanListener) {
        this.loadPlanListener = loadPlanListener;
    }

    /**
     * Shows the plan image at path; a missing file is reported as such.
     */
    public void loadImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            if (loadPlanListener != null) {
                loadPlanListener.onPlanFileNotFound();
                loadPlanListener.onLoadFinished();
            }
            return;
        }
        if (loadPlanListener != null) {
            loadPlanListener.onLoadStart();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        planInfo = new Point(bounds.outWidth, bounds.outHeight);
        setImage(ImageSource.uri(path));
    }

    /**
     * A tap on the plan, at a point of the plan image.
     */
    protected void onSourceClick(PointF source) {
    }

    /**
     * A long press on the plan, at a point of the plan image.
     */
    protected void onSourceLongPress(PointF source) {
    }

    /**
     * Whether a point of the plan image lies on the image.
     */
    public boolean isInImage(PointF source) {
        return isReady() && source != null
                && source.x >= 0 && source.x <= getSWidth()
                && source.y >= 0 && source.y <= getSHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Whether sub-area names are drawn.
     */
    public boolean isSubAreaEnabled() {
        return true;
    }

    /**
     * Color resource of the sub-area names.
     */
    public int getSubAreaNameTextColor() {
        return R.color.base_text_black_3;
    }

    /**
     * Text size of the sub-area names, in sp.
     */
    public float getSubAreaNameBaseSize() {
        return 12f;
    }

    /**
     * Color resource of the box behind a sub-area name.
     */
    public int getSubAreaNameTextBgColor() {
        return R.color.white;
    }

    /**
     * Draws the name of a sub-area on a box at its center (both are in plan image coordinates).
     */
    protected void drawSubArea(Canvas canvas, SubAreaDrawBean subArea) {
        if (!isSubAreaEnabled() || !isReady() || subArea == null || subArea.getCenter() == null
                || TextUtils.isEmpty(subArea.getName())) {
            return;
        }
        PointF center = sourceToViewCoord(subArea.getCenter());
        if (center == null) {
            return;
        }
        subAreaTextPaint.setColor(getResources().getColor(getSubAreaNameTextColor()));
        subAreaTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getSubAreaNameBaseSize(), getResources().getDisplayMetrics()));
        subAreaBgPaint.setColor(getResources().getColor(getSubAreaNameTextBgColor()));
        String name = subArea.getName();
        float textWidth = subAreaTextPaint.measureText(name);
        Paint.FontMetrics metrics = subAreaTextPaint.getFontMetrics();
        float padding = subAreaTextPaint.getTextSize() / 4;
        subAreaBgRect.set(center.x - textWidth / 2 - padding, center.y + metrics.ascent - padding,
                center.x + textWidth / 2 + padding, center.y + metrics.descent + padding);
        canvas.drawRoundRect(subAreaBgRect, padding, padding, subAreaBgPaint);
        canvas.drawText(name, center.x - textWidth / 2, center.y, subAreaTextPaint);
    }
}
