/*
 * Builds MediaMd5 entries of type 0 from a comma-separated md5 string, but only as a fallback when
 * the given list is empty.
 */
package app.media;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaMd5Helper {
    private static MediaMd5 toMediaMd5(String md5) {
        MediaMd5 mediaMd5 = new MediaMd5();
        mediaMd5.setType(0);
        mediaMd5.setMd5(md5);
        return mediaMd5;
    }

    public static List parseMd5List(List mediaMd5List, String md5) {
        List md5s = mediaMd5List;
        // If md5 is null or empty too, the input list is returned as it came in.
        if (ListUtil.isEmpty(md5s) && !TextUtils.isEmpty(md5)) {
            md5s = new ArrayList<>();
            // split drops trailing empty pieces, so "a,b," gives two entries and "a,,b" gives
            // three.
            for (String _md5 : md5.split(",")) {
                md5s.add(toMediaMd5(_md5));
            }
        }
        return md5s;
    }
}
