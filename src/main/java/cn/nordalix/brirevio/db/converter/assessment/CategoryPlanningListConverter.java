/*
 * Lets greenDAO store a list of CategoryPlanning objects in one text column: the list is written
 * as a JSON array on save and parsed back on load.
 */
package cn.nordalix.brirevio.db.converter.assessment;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.assessment.CategoryPlanning;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CategoryPlanningListConverter implements PropertyConverter<List<CategoryPlanning>, String> {
    /**
     * The anonymous TypeToken subclass keeps the List<CategoryPlanning> type argument that erasure
     * would drop, so Gson rebuilds CategoryPlanning objects instead of generic maps.
     */
    static private Type listType = new TypeToken<List<CategoryPlanning>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CategoryPlanning> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<CategoryPlanning> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
