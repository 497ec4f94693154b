/*
 * Stores a list of CollaborationIssueField in one greenDAO column as a JSON array, and reads the
 * column back as an ArrayList.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CollaborationFieldConverter implements PropertyConverter<List<CollaborationIssueField>, String> {
    /**
     * The token names ArrayList, not List, so fromJson always builds a java.util.ArrayList.
     * Writing with this type still emits a JSON array of the elements.
     */
    static private Type listType = new TypeToken<ArrayList<CollaborationIssueField>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CollaborationIssueField> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<CollaborationIssueField> convertToEntityProperty(String databaseValue) {
        // Gson returns the ArrayList it built typed as List. Changing the token's collection type
        // would change the concrete list that callers receive.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
