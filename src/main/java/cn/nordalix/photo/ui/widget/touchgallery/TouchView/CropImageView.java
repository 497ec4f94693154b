package cn.nordalix.photo.ui.widget.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cn.nordalix.util.common.ImageUtils;

/**
 * Square crop view of the crop screen (its frame is as tall as the screen is wide). The image is
 * shown centre-cropped and can be panned and zoomed; {@link #saveCroppedImage()} cuts out the part
 * of the image that is visible in the view and writes it over the original file.
 * Before the image is laid out (or when it cannot be mapped) the centred largest square is cut.
 */
public class CropImageView extends SubsamplingScaleImageView {

    private String imagePath;
    private boolean webp;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
    }

    public void setImagePath(String path) {
        imagePath = path;
        if (!TextUtils.isEmpty(path)) {
            setImage(ImageSource.uri(path));
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setIsWebp(boolean webp) {
        this.webp = webp;
    }

    public void releaseBitmap() {
        recycle();
    }

    /**
     * @return the path written (the original path), or null when nothing could be cropped.
     */
    public String saveCroppedImage() {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int sourceWidth = bounds.outWidth;
        int sourceHeight = bounds.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }
        Rect region = visibleSourceRect(sourceWidth, sourceHeight);
        Bitmap cropped = null;
        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imagePath, false);
            try {
                cropped = decoder.decodeRegion(region, null);
            } finally {
                decoder.recycle();
            }
        } catch (Exception e) {
            // Fall back to a full decode and an in-memory cut.
            Bitmap full = BitmapFactory.decodeFile(imagePath);
            if (full != null) {
                cropped = Bitmap.createBitmap(full, region.left, region.top, region.width(), region.height());
                if (cropped != full) {
                    full.recycle();
                }
            }
        }
        if (cropped == null) {
            return null;
        }
        ImageUtils.saveBitmap(cropped, imagePath, webp);
        cropped.recycle();
        return imagePath;
    }

    private Rect visibleSourceRect(int sourceWidth, int sourceHeight) {
        if (isReady() && getWidth() > 0 && getHeight() > 0) {
            PointF topLeft = viewToSourceCoord(0, 0);
            PointF bottomRight = viewToSourceCoord(getWidth(), getHeight());
            if (topLeft != null && bottomRight != null) {
                Rect rect = new Rect(
                        Math.max(0, Math.round(topLeft.x)),
                        Math.max(0, Math.round(topLeft.y)),
                        Math.min(sourceWidth, Math.round(bottomRight.x)),
                        Math.min(sourceHeight, Math.round(bottomRight.y)));
                if (rect.width() > 0 && rect.height() > 0) {
                    return rect;
                }
            }
        }
        int side = Math.min(sourceWidth, sourceHeight);
        int left = (sourceWidth - side) / 2;
        int top = (sourceHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
