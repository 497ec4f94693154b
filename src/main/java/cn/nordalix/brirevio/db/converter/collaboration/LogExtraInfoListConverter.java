/*
 * Stores a list of collaboration-package IssueLogExtraInfo in one greenDAO column as a JSON array.
 * An entity must name this converter, not the same-named assessment one, to get this element
 * class.
 */
package cn.nordalix.brirevio.db.converter.collaboration;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LogExtraInfoListConverter implements PropertyConverter<List<IssueLogExtraInfo>, String> {
    /**
     * The TypeToken subclass keeps IssueLogExtraInfo as the element type, so Gson builds those
     * objects instead of maps.
     */
    static private Type listType = new TypeToken<List<IssueLogExtraInfo>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<IssueLogExtraInfo> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<IssueLogExtraInfo> convertToEntityProperty(String databaseValue) {
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
