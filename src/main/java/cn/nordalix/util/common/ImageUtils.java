package cn.nordalix.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads, draws, scales and saves bitmaps. Images are decoded upright: a photo's EXIF orientation
 * is applied.
 */
public class ImageUtils {

    /**
     * Width and height of the image file without decoding its pixels; 0, 0 when it is no image.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Decodes the file at no less than width by height where it can, halving the size while both
     * sides stay large enough; null when it can't be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        Point size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && size.x / (options.inSampleSize * 2) >= width
                && size.y / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return rotate(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return rotate(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return rotate(bitmap, 270);
            }
        } catch (IOException e) {
            // no EXIF: as decoded
        }
        return bitmap;
    }

    /**
     * A copy at exactly width by height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A copy turned clockwise by degrees; the source is recycled when a new bitmap is made.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * What the view shows, at its laid-out size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole content of a scrolling view, also what is scrolled out of sight, on the given
     * background colour.
     */
    public static Bitmap getScrollViewBitmap(ViewGroup scrollView, int backgroundColor) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The text in white on a clear width by height bitmap, as large as fits.
     */
    public static Bitmap textToBitmap(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height * 0.8f);
        float textWidth = paint.measureText(text);
        if (textWidth > width) {
            paint.setTextSize(paint.getTextSize() * width / textWidth);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (height - metrics.bottom - metrics.top) / 2;
        new Canvas(bitmap).drawText(text, (width - paint.measureText(text)) / 2, baseline, paint);
        return bitmap;
    }

    /**
     * Writes the bitmap to path as JPEG (PNG when the path ends in .png), making its folders.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        writeBitmap(bitmap, path, format, 100);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // Photo helpers for the camera flow: loading a taken photo turned upright, and stamping the
    // watermark line (who took it and when) into its lower left corner.
    /**
     * Degrees by which the back camera's sensor image is turned from upright.
     */
    public static final int DEFAULT_ROTATION = 90;

    /**
     * The photo at path turned clockwise by rotate degrees; null when the file is no image.
     */
    public static Bitmap loadRotatedBitmap(String path, int rotate) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, rotate);
    }

    /**
     * The image at path, scaled down by powers of two until its longer side is at most maxSize;
     * null when the file is no image.
     */
    public static Bitmap decodeFile(String path, int maxSize) {
        Point size = getImageSize(path);
        int longer = Math.max(size.x, size.y);
        int sampleSize = 1;
        while (maxSize > 0 && longer / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The watermark line: the user's name and the current time.
     */
    public static String buildWatermarkText(String userName) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        return userName == null || userName.isEmpty() ? time : userName + " " + time;
    }

    /**
     * A copy of bitmap with text drawn in its lower left corner, white on a dark shadow, sized to
     * the image; an empty text gives a plain copy. The source is left as it is.
     */
    public static Bitmap addWatermark(Bitmap bitmap, String text) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.isEmpty()) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12f, Math.min(result.getWidth(), result.getHeight()) / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(text, margin, result.getHeight() - margin, paint);
        return result;
    }

    /**
     * Writes the bitmap to path, as WEBP when webp is set and as JPEG otherwise, making its folders.
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean webp) {
        writeBitmap(bitmap, path, webp ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG, 90);
    }

    /**
     * Compresses the bitmap into the file at path in the given format and quality, making its
     * folders.
     */
    private static void writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            throw new RuntimeException("cannot save " + path, e);
        }
    }
}
