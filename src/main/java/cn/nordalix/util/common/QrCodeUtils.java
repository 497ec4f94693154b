package cn.nordalix.util.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * QR codes of text, drawn black on white by zxing.
 */
public class QrCodeUtils {

    /**
     * null when the text doesn't fit a QR code.
     */
    public static Bitmap encodeQrBitmap(String text, int width, int height) {
        try {
            return new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * A square code half as wide as the screen.
     */
    public static Bitmap createQrBitmap(Context context, String text) {
        int size = context.getResources().getDisplayMetrics().widthPixels / 2;
        return encodeQrBitmap(text, size, size);
    }
}
