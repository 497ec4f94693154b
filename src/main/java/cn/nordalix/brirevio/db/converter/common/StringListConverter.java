/*
 * Saves a list of String as one JSON array string and restores it. A JSON array keeps element
 * boundaries even when entries contain commas or quotes.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>, String> {

    /**
     * The captured List<String> type is used for both writing and reading.
     */
    private static Type listType = new TypeToken<List<String>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
