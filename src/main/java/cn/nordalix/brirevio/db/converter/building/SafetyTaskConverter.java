/*
 * Converts a List of SafetyExecTask to a JSON string and back, so greenDAO can store the list in a
 * single column.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTask;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SafetyTaskConverter implements PropertyConverter<List<SafetyExecTask>, String> {

    /**
     * Computed once per class load and used by both methods, so a round trip keeps SafetyExecTask
     * as the element type.
     */
    static private Type listType = new TypeToken<List<SafetyExecTask>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<SafetyExecTask> entityProperty) {
        // Elements are written in list order, so reading the string back restores the same
        // sequence of SafetyExecTask objects.
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<SafetyExecTask> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
