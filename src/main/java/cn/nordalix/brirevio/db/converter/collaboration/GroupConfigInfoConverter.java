/*
 * Stores one GroupConfigInfo as a JSON object string in a greenDAO column and restores the object
 * on read.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.GroupConfigInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GroupConfigInfoConverter implements PropertyConverter<GroupConfigInfo, String> {
    /**
     * GroupConfigInfo is not generic, so this token is equivalent to GroupConfigInfo.class when
     * passed to Gson.
     */
    static private Type infoType = new TypeToken<GroupConfigInfo>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(GroupConfigInfo entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, infoType);
    }

    @Override
    public GroupConfigInfo convertToEntityProperty(String databaseValue) {
        // A null column value returns null. Malformed JSON makes Gson throw a JsonSyntaxException.
        return GsonUtil.getGson().fromJson(databaseValue, infoType);
    }
}
