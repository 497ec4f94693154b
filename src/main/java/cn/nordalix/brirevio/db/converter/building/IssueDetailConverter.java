/*
 * Persists a BuildingIssueDetail as a JSON string column in greenDAO: the object is serialised on
 * write and parsed on read.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IssueDetailConverter implements PropertyConverter<BuildingIssueDetail, String> {
    static private Type detailType = new TypeToken<BuildingIssueDetail>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(BuildingIssueDetail entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, detailType);
    }

    @Override
    public BuildingIssueDetail convertToEntityProperty(String databaseValue) {
        // A null column value returns null. A stored string that is not valid JSON for this type
        // makes Gson throw a JsonSyntaxException.
        return GsonUtil.getGson().fromJson(databaseValue, detailType);
    }
}
