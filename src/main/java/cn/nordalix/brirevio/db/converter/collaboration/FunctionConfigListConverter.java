/*
 * Lets greenDAO keep a List of CollaborationJobClsFunctionConfig in one column: the list is
 * written as a JSON array and rebuilt on load.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsFunctionConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FunctionConfigListConverter implements PropertyConverter<List<CollaborationJobClsFunctionConfig>, String> {
    /**
     * Built once per class load and shared by both directions, so what convertToDatabaseValue
     * writes, convertToEntityProperty reads back as the same element type.
     */
    static private Type listType = new TypeToken<List<CollaborationJobClsFunctionConfig>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CollaborationJobClsFunctionConfig> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<CollaborationJobClsFunctionConfig> convertToEntityProperty(String databaseValue) {
        // A null column value returns null instead of an empty list. Text that is not a JSON array
        // of these configs makes Gson throw.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
