/*
 * Keeps a list of StatusWithPaperwork in one greenDAO text column by writing it as a JSON array
 * and parsing it back with the same element type.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.StatusWithPaperwork;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StatusWithPaperworkListConverter implements PropertyConverter<List<StatusWithPaperwork>, String> {
    /**
     * Captures List<StatusWithPaperwork> at runtime through the anonymous subclass. Both methods
     * rely on it so the round trip keeps the element class.
     */
    static private Type listType = new TypeToken<List<StatusWithPaperwork>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<StatusWithPaperwork> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<StatusWithPaperwork> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
