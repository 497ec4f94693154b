package cn.nordalix.tbssdk;

import android.os.Bundle;

import com.tencent.smtt.sdk.TbsReaderView;

public class TbsSDKHelper {

    /**
     * Opens a local file in the reader view when the reader handles its extension; the reader
     * keeps its working files in the app's cache.
     */
    public static void loadFile(TbsReaderView readerView, String filePath) {
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, filePath);
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, readerView.getContext().getCacheDir().getAbsolutePath());
        if (readerView.preOpen(extension, false)) {
            readerView.openFile(bundle);
        }
    }
}
