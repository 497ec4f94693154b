/*
 * Saves a list of MapInfo as a JSON string in one column and restores it. Gson from GsonUtil does
 * both steps using the static list type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MapInfoConverter implements PropertyConverter<List<MapInfo>, String> {

    /**
     * The captured generic type tells Gson to build MapInfo elements.
     */
    private static Type listType = new TypeToken<List<MapInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<MapInfo> codeList) {
        return GsonUtil.getGson().toJson(codeList, listType);
    }

    @Override
    public List<MapInfo> convertToEntityProperty(String value) {
        return GsonUtil.getGson().fromJson(value, listType);
    }
}
