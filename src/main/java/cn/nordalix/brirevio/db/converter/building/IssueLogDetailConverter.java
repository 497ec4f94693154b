/*
 * Turns a BuildingIssueLogDetail into JSON text for a greenDAO column and back, using one fixed
 * type in both directions.
 */
package cn.nordalix.brirevio.db.converter.building;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLogDetail;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IssueLogDetailConverter implements PropertyConverter<BuildingIssueLogDetail, String> {
    /**
     * BuildingIssueLogDetail is a plain class, so this token is equivalent to
     * BuildingIssueLogDetail.class when handed to Gson.
     */
    static private Type detailType = new TypeToken<BuildingIssueLogDetail>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(BuildingIssueLogDetail entityProperty) {
        // The stored text is whatever the Gson from GsonUtil.getGson() produces for this type, so
        // that instance's settings decide the field names and formats.
        return GsonUtil.getGson().toJson(entityProperty, detailType);
    }

    @Override
    public BuildingIssueLogDetail convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, detailType);
    }
}
