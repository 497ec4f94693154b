/*
 * Converts a list of Integer to a JSON array string for storage, for example a list of 1, 2 and 3
 * becoming an array like [1,2,3], and parses such text back into a list.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {

    /**
     * Gives Gson the full List<Integer> type, so parsed numbers become Integer elements.
     */
    private static Type listType = new TypeToken<List<Integer>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
