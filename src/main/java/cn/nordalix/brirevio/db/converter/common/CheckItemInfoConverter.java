/*
 * Serializes a list of CheckItemInfo to JSON text for a greenDAO column, and deserializes that
 * text back into the list. Both directions use one shared Gson and one captured list type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CheckItemInfoConverter implements PropertyConverter<List<CheckItemInfo>, String> {

    /**
     * The type is captured once in a static field and shared by every instance of this converter.
     */
    private static Type listType = new TypeToken<List<CheckItemInfo>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<CheckItemInfo> codeList) {
        return GsonUtil.getGson().toJson(codeList, listType);
    }

    @Override
    public List<CheckItemInfo> convertToEntityProperty(String value) {
        return GsonUtil.getGson().fromJson(value, listType);
    }
}
