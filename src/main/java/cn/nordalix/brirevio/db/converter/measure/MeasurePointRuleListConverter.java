/*
 * Stores a list of MeasurePointRule objects as JSON text in one column; on read, the captured
 * ArrayList type makes Gson return an ArrayList of MeasurePointRule.
 */
package cn.nordalix.brirevio.db.converter.measure;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.measure.MeasurePointRule;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MeasurePointRuleListConverter implements PropertyConverter<List<MeasurePointRule>, String> {

    private static Type listType = new TypeToken<ArrayList<MeasurePointRule>>() {}.getType();

    @Override
    public String convertToDatabaseValue(List<MeasurePointRule> entity) {
        return GsonUtil.getGson().toJson(entity, listType);
    }

    /**
     * For example, a stored JSON array holding two objects comes back as an ArrayList of two
     * MeasurePointRule instances.
     */
    @Override
    public List<MeasurePointRule> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
