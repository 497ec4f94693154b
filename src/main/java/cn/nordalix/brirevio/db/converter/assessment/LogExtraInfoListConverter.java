/*
 * Stores a list of assessment-package IssueLogExtraInfo entries in one greenDAO text column as
 * JSON, and uses the same type token when writing and reading.
 */
package cn.nordalix.brirevio.db.converter.assessment;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.assessment.IssueLogExtraInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LogExtraInfoListConverter implements PropertyConverter<List<IssueLogExtraInfo>, String> {
    /**
     * Built once when the class loads. Both methods share it, so text written here reads back with
     * the same element type.
     */
    static private Type listType = new TypeToken<List<IssueLogExtraInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<IssueLogExtraInfo> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<IssueLogExtraInfo> convertToEntityProperty(String databaseValue) {
        // A null column value gives null back from Gson. Text that is not valid JSON for this list
        // makes Gson throw a JsonSyntaxException.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
