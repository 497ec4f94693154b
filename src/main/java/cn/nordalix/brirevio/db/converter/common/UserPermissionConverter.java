/*
 * Keeps a single UserPermission object, not a list, in one text column as JSON. It is serialized
 * and parsed back with GsonUtil's shared Gson.
 */
package cn.nordalix.brirevio.db.converter.common;

import cn.nordalix.bizbase.util.GsonUtil;
import cn.nordalix.brirevio.db.dataobject.common.UserPermission;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserPermissionConverter
        implements PropertyConverter<UserPermission, String> {
    /**
     * The token yields the UserPermission class type, shared by every instance.
     */
    private static Type type = new TypeToken<UserPermission>() {
    }.getType();

    @Override
    public String convertToDatabaseValue(UserPermission userPermission) {
        return GsonUtil.getGson().toJson(userPermission, type);
    }

    @Override
    public UserPermission convertToEntityProperty(String md5) {
        // The parameter receives the column's JSON text, which is parsed into one UserPermission.
        return GsonUtil.getGson().fromJson(md5, type);
    }
}
