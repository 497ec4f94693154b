/*
 * Saves a single CollaborationIssueFieldExtra as a JSON object string in a greenDAO column and
 * parses it back into the object when the row loads.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CollaborationFieldExtraConverter implements PropertyConverter<CollaborationIssueFieldExtra, String> {
    /**
     * CollaborationIssueFieldExtra is not generic, so this token equals
     * CollaborationIssueFieldExtra.class in Gson calls.
     */
    static private Type extraType = new TypeToken<CollaborationIssueFieldExtra>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(CollaborationIssueFieldExtra entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, extraType);
    }

    @Override
    public CollaborationIssueFieldExtra convertToEntityProperty(String databaseValue) {
        // A null column value returns null. Invalid JSON makes Gson throw a JsonSyntaxException.
        return GsonUtil.getGson().fromJson(databaseValue, extraType);
    }
}
