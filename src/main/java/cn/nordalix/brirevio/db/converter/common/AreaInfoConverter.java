/*
 * Keeps a list of AreaInfo in one greenDAO text column as JSON. Writing serializes the list with
 * the shared Gson from GsonUtil, and reading parses it back with the same list type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AreaInfoConverter implements PropertyConverter<List<AreaInfo>, String> {

    /**
     * The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
     * AreaInfo objects rather than generic maps.
     */
    private static Type listType = new TypeToken<List<AreaInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<AreaInfo> codeList) {
        return GsonUtil.getGson().toJson(codeList, listType);
    }

    @Override
    public List<AreaInfo> convertToEntityProperty(String value) {
        return GsonUtil.getGson().fromJson(value, listType);
    }
}
