package cn.nordalix.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo helpers for the camera flow: loading a taken photo turned upright, and stamping the
 * watermark line (who took it and when) into its lower left corner.
 */
public class ImageUtils2 {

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
        return ImageUtils.rotate(bitmap, rotate);
    }

    /**
     * The image at path, scaled down by powers of two until its longer side is at most maxSize;
     * null when the file is no image.
     */
    public static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (maxSize > 0 && longer / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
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
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = webp ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            throw new RuntimeException("cannot save " + path, e);
        }
    }
}
