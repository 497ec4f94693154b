/*
 * Maps a HouseIssueLogDetail property to a JSON string column for greenDAO and back, with one
 * cached type used for both writing and reading.
 */
package cn.nordalix.brirevio.db.converter.house;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLogDetail;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IssueLogDetailConverter implements PropertyConverter<HouseIssueLogDetail, String> {
    private static Type entityType = new TypeToken<HouseIssueLogDetail>() {
    }.getType();

    /**
     * Called when an entity is saved, so its output must stay readable by convertToEntityProperty
     * below.
     */
    @Override
    public String convertToDatabaseValue(HouseIssueLogDetail list) {
        return GsonUtil.getGson().toJson(list, entityType);
    }

    @Override
    public HouseIssueLogDetail convertToEntityProperty(String str) {
        return GsonUtil.getGson().fromJson(str, entityType);
    }
}
