/*
 * Renders a view into a bitmap and saves it under a fixed file name in the app's temporary
 * directory, returning that path, or an empty string for a null view.
 */
package cn.nordalix.combine.biz.util;

import android.graphics.Bitmap;
import android.view.View;

import cn.nordalix.bizbase.util.FileDirUtil;
import cn.nordalix.util.common.ImageUtils;

public final class QrCodeSaver {
    public static final QrCodeSaver INSTANCE = new QrCodeSaver();

    private QrCodeSaver() {
    }

    public final String saveQrCode(View qrCodeView) {
        if (qrCodeView == null) {
            return "";
        }
        Bitmap bitmap = ImageUtils.getBitmapFromView(qrCodeView);
        // The file name never changes, so for a given context every call targets the same path.
        String imagePath = FileDirUtil.getTmpDir(qrCodeView.getContext()) + "temp_invitation_qr_code";
        ImageUtils.saveBitmap(bitmap, imagePath);
        ImageUtils.recycleBitmap(bitmap);
        return imagePath;
    }
}
