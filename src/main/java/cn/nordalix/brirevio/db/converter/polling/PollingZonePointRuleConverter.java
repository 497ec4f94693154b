/*
 * Stores a list of PollingZonePointRule objects as JSON text in one column, writing through toJson
 * and reading through fromJson with a single cached ArrayList type.
 */
package cn.nordalix.brirevio.db.converter.polling;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PollingZonePointRuleConverter implements PropertyConverter<List<PollingZonePointRule>, String> {

    private static Type listType = new TypeToken<ArrayList<PollingZonePointRule>>() {
    }.getType();

    /**
     * Runs on save, and its output must parse back through convertToEntityProperty into an
     * ArrayList of PollingZonePointRule.
     */
    @Override
    public String convertToDatabaseValue(List<PollingZonePointRule> entity) {
        return GsonUtil.getGson().toJson(entity, listType);
    }

    @Override
    public List<PollingZonePointRule> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
