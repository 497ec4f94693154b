/*
 * Stores a single MediaMd5 object, not a list, as JSON text and rebuilds it from that text.
 * GsonUtil's Gson is used with a fixed type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MediaMd5Converter implements PropertyConverter<MediaMd5, String> {
    /**
     * A plain class type would also serve here; the token keeps the same pattern as the list
     * converters.
     */
    private static Type type = new TypeToken<MediaMd5>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(MediaMd5 mediaMd5) {
        return GsonUtil.getGson().toJson(mediaMd5, type);
    }

    @Override
    public MediaMd5 convertToEntityProperty(String md5) {
        // The parameter holds the column's JSON text, which is parsed into one MediaMd5.
        return GsonUtil.getGson().fromJson(md5, type);
    }
}
