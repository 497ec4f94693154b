/*
 * Persists one ProjectJobClsConfigInfo as a JSON string column for greenDAO and parses the string
 * back into the object when the row loads.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.ProjectJobClsConfigInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProjectJobClsConfigInfoConverter implements PropertyConverter<ProjectJobClsConfigInfo, String> {
    /**
     * ProjectJobClsConfigInfo is a plain class, so this token's type equals
     * ProjectJobClsConfigInfo.class.
     */
    static private Type infoType = new TypeToken<ProjectJobClsConfigInfo>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(ProjectJobClsConfigInfo entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, infoType);
    }

    @Override
    public ProjectJobClsConfigInfo convertToEntityProperty(String databaseValue) {
        // Returns null for a null column value. Invalid JSON makes Gson throw a
        // JsonSyntaxException.
        return GsonUtil.getGson().fromJson(databaseValue, infoType);
    }
}
