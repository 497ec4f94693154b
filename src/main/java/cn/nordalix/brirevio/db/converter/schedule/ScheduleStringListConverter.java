/*
 * Stores a list of strings as one JSON text column for greenDAO and restores it. Both directions
 * use the Gson instance returned by GsonUtil and the same generic list type.
 */
package cn.nordalix.brirevio.db.converter.schedule;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ScheduleStringListConverter implements PropertyConverter<List<String>, String> {
    /**
     * Captured once, so Gson knows that the elements are String, which a plain List.class could
     * not tell it.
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
