/*
 * Lets greenDAO store a List of CollaborationJobClsSubIssueType in one column: the list is
 * serialised to a JSON array and rebuilt from that text on load.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsSubIssueType;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SubIssueTypeListConverter implements PropertyConverter<List<CollaborationJobClsSubIssueType>, String> {
    /**
     * Without this captured generic type, Gson would return a list of maps, and using an element
     * as CollaborationJobClsSubIssueType would throw a ClassCastException.
     */
    static private Type listType = new TypeToken<List<CollaborationJobClsSubIssueType>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<CollaborationJobClsSubIssueType> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<CollaborationJobClsSubIssueType> convertToEntityProperty(String databaseValue) {
        // A null column value returns null. The JSON "[]" returns an empty list.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
