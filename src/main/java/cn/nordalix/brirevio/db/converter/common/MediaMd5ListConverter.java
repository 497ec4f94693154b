/*
 * Keeps a list of MediaMd5 in one text column as a JSON array and turns it back into the list on
 * read. Both directions go through GsonUtil's Gson with one captured type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MediaMd5ListConverter
        implements PropertyConverter<List<MediaMd5>, String> {
    /**
     * The captured list type makes Gson build MediaMd5 elements instead of maps.
     */
    private static Type listType = new TypeToken<List<MediaMd5>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<MediaMd5> mediaMd5List) {
        return GsonUtil.getGson().toJson(mediaMd5List, listType);
    }

    @Override
    public List<MediaMd5> convertToEntityProperty(String md5) {
        // The parameter is the stored JSON array text, whatever its name says.
        return GsonUtil.getGson().fromJson(md5, listType);
    }
}
