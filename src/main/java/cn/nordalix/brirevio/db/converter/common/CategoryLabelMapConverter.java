/*
 * Maps a list of CategoryLabelMapInfo to a JSON string column and back through GsonUtil's Gson.
 * Both directions must use listType so that a stored value reads back as the same list.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMapInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategoryLabelMapConverter implements PropertyConverter<List<CategoryLabelMapInfo>, String> {

    /**
     * The TypeToken subclass captures the List<CategoryLabelMapInfo> type for Gson.
     */
    private static Type listType = new TypeToken<List<CategoryLabelMapInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CategoryLabelMapInfo> map) {
        return GsonUtil.getGson().toJson(map, listType);
    }

    @Override
    public List<CategoryLabelMapInfo> convertToEntityProperty(String value) {
        // The column text must be JSON shaped like the list that convertToDatabaseValue writes.
        return GsonUtil.getGson().fromJson(value, listType);
    }
}
