/*
 * Maps a list of MediaUrl to a JSON string column and back. Writing and reading both use
 * GsonUtil's Gson with the static list type, so stored text round-trips to the same element class.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MediaUrlListConverter
        implements PropertyConverter<List<MediaUrl>, String> {
    /**
     * The TypeToken holds the List<MediaUrl> type across erasure for Gson.
     */
    private static Type listType = new TypeToken<List<MediaUrl>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<MediaUrl> mediaUrlList) {
        return GsonUtil.getGson().toJson(mediaUrlList, listType);
    }

    @Override
    public List<MediaUrl> convertToEntityProperty(String md5) {
        // The parameter carries the stored JSON array text of MediaUrl entries.
        return GsonUtil.getGson().fromJson(md5, listType);
    }
}
