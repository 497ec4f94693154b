// Stand-in for Share2's FileUtil (gdut.bsx.share2, not served): the content Uri that shares a file,
// through the app's FileProvider ("<package>.provider").
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    public static Uri getFileUri(Context context, String shareContentType, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
