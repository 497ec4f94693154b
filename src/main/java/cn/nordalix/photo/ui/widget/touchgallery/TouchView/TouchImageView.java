/*
 * Displays an image through the subsampling scale image view. The image comes either from an
 * in-memory bitmap or from a path string. Both constructors mark the view clickable.
 */
package cn.nordalix.photo.ui.widget.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class TouchImageView extends SubsamplingScaleImageView {

    int mode = NONE;
    float currentScale = 1f, minScale = 1f;
    private static final int NONE = 0;

    public boolean fitToScreen = false;

    public boolean longPressed = false;
    public boolean dragging = false;
    public boolean scaling = false;

    public boolean isAtMinScale() {
        // This is true only while mode is NONE and the current scale equals the minimum scale.
        // With the initial values (NONE, 1f and 1f) it is true.
        return mode == NONE && currentScale == minScale;
    }

    public TouchImageView(Context context) {
        super(context);
        super.setClickable(true);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the superclass has read the XML attributes, so it overrides any
        // clickable value set in layout.
        super.setClickable(true);
    }

    public void setImageFromBitmap(Bitmap bitmap) {
        this.setImage(ImageSource.bitmap(bitmap));
    }

    public void setImageFromPath(String path) {
        // The string goes to ImageSource.uri, so it is read as a URI rather than wrapped as a
        // resource.
        this.setImage(ImageSource.uri(path));
    }
}
