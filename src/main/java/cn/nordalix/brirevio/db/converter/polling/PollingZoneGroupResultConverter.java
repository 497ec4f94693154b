/*
 * Keeps a list of PollingZoneGroupResult objects as one JSON array string in the database and
 * parses it back with the same ArrayList type when greenDAO loads the entity.
 */
package cn.nordalix.brirevio.db.converter.polling;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PollingZoneGroupResultConverter implements PropertyConverter<List<PollingZoneGroupResult>, String> {

    private static Type listType = new TypeToken<ArrayList<PollingZoneGroupResult>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<PollingZoneGroupResult> entity) {
        return GsonUtil.getGson().toJson(entity, listType);
    }

    /**
     * Because the token names ArrayList, the value returned here is an ArrayList of
     * PollingZoneGroupResult objects.
     */
    @Override
    public List<PollingZoneGroupResult> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
