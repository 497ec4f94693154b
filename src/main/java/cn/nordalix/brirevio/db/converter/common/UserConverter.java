/*
 * Converts a list of User to JSON text for a greenDAO column and back, using GsonUtil's shared
 * Gson.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.User;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserConverter implements PropertyConverter<List<User>, String> {

    /**
     * The anonymous TypeToken keeps the User element type, so reading yields User objects rather
     * than generic maps.
     */
    private static Type listType = new TypeToken<List<User>>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(List<User> entityProperty) {
        return GsonUtil.getGson().toJson(entityProperty, listType);
    }

    @Override
    public List<User> convertToEntityProperty(String databaseValue) {
        // The column text must be a JSON array matching User's fields as Gson maps them.
        return GsonUtil.getGson().fromJson(databaseValue, listType);
    }
}
