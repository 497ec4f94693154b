/*
 * Turns a list of Long into a JSON array string for a database column and back again. GsonUtil's
 * shared Gson is used with one fixed list type.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LongListConverter implements PropertyConverter<List<Long>, String> {

    /**
     * With the captured List<Long> type, Gson creates Long elements when reading, not the default
     * number type.
     */
    private static Type listType = new TypeToken<List<Long>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
