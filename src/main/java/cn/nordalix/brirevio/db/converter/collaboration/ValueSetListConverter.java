/*
 * Stores a List of ValueSet in a single greenDAO text column by writing a JSON array and reading
 * it back into ValueSet objects.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.ValueSet;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ValueSetListConverter implements PropertyConverter<List<ValueSet>, String> {
    /**
     * Built once at class load. The anonymous TypeToken subclass is what keeps ValueSet as the
     * element type at runtime.
     */
    static private Type listType = new TypeToken<List<ValueSet>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<ValueSet> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<ValueSet> convertToEntityProperty(String databaseValue) {
        // A null column value returns null. Malformed JSON throws a JsonSyntaxException from Gson.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
