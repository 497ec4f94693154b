/*
 * Keeps a list of SafetyTaskRecordStatus in a single greenDAO column by converting it to a JSON
 * array string and parsing it back on read.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SafetyTaskRecordStatusConverter implements PropertyConverter<List<SafetyTaskRecordStatus>, String>{

    /**
     * The generic type is captured here because List<SafetyTaskRecordStatus>.class cannot be
     * written in Java.
     */
    static private Type listType = new TypeToken<List<SafetyTaskRecordStatus>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<SafetyTaskRecordStatus> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<SafetyTaskRecordStatus> convertToEntityProperty(String databaseValue) {
        // Returns null for a null column value. Malformed JSON throws a JsonSyntaxException from
        // Gson rather than giving a partial list.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
