/*
 * Persists a list of SafetyFieldData in one greenDAO text column as a JSON array, and reads it
 * back with the same generic type.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyFieldData;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SafetyFieldDataConverter implements PropertyConverter<List<SafetyFieldData>, String>{

    /**
     * Holds List<SafetyFieldData> at runtime. The anonymous subclass is what lets getType() see
     * the type argument.
     */
    static private Type listType = new TypeToken<List<SafetyFieldData>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<SafetyFieldData> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<SafetyFieldData> convertToEntityProperty(String databaseValue) {
        // The JSON "[]" yields an empty list and a null column value yields null, so callers must
        // handle both cases.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
