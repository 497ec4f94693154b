/*
 * Keeps a list of MeasureZoneGroupResult objects in one database column as JSON, writing it with
 * toJson and reading it back with fromJson against the same ArrayList type.
 */
package cn.nordalix.brirevio.db.converter.measure;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MeasureZoneGroupResultDataListConverter implements PropertyConverter<List<MeasureZoneGroupResult>, String> {

    /**
     * The token is declared as ArrayList, so the list handed back on load is an ArrayList even
     * though the property is typed as List.
     */
    private static Type listType = new TypeToken<ArrayList<MeasureZoneGroupResult>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<MeasureZoneGroupResult> entity) {
        return GsonUtil.getGson().toJson(entity, listType);
    }

    @Override
    public List<MeasureZoneGroupResult> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
