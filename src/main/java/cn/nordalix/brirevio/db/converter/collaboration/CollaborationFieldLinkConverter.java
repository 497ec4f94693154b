/*
 * Persists a list of CollaborationFieldLink in one greenDAO text column by writing a JSON array
 * and parsing it back with the same element type.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationFieldLink;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CollaborationFieldLinkConverter implements PropertyConverter<List<CollaborationFieldLink>, String> {
    /**
     * The anonymous TypeToken subclass keeps the element type. Without it, Gson would read each
     * link back as a map instead of a CollaborationFieldLink.
     */
    static private Type listType = new TypeToken<List<CollaborationFieldLink>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CollaborationFieldLink> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<CollaborationFieldLink> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
