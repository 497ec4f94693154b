/*
 * Lets greenDAO keep a single HouseIssueDetail object in one string column as JSON, serializing it
 * on write and parsing the same type back on read.
 */
package cn.nordalix.brirevio.db.converter.house;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IssueDetailConverter implements PropertyConverter<HouseIssueDetail, String> {

    /**
     * Both methods share this type, so JSON written by one can be read back into the same class by
     * the other.
     */
    private static Type entityType = new TypeToken<HouseIssueDetail>() {}.getType();

    @Override
    public String convertToDatabaseValue(HouseIssueDetail list) {
        return GsonUtil.getGson().toJson(list, entityType);
    }

    @Override
    public HouseIssueDetail convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, entityType);
    }
}
